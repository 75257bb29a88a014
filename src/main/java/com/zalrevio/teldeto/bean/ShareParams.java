/*
 * Plain holder for the text, link, thumbnail and type of a share request. The getters and setters
 * read and write the public fields directly, with no checks, so null or empty values pass through
 * unchanged.
 */
package com.zalrevio.teldeto.bean;

/**
 * description：分享传递的参数
 */
public class ShareParams {

    public String title;
    public String description;
    public String webpageUrl;
    /**
     * Thumbnail data is kept as a String rather than bytes; whoever fills it decides the encoding.
     */
    public String thumbData;
    /**
     * Share type has no range check, and an unset value stays 0.
     */
    public int shareType;

    public int getShareType() {
        return shareType;
    }

    public void setShareType(int shareType) {
        this.shareType = shareType;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getThumbData() {
        return thumbData;
    }

    public void setThumbData(String thumbData) {
        this.thumbData = thumbData;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getWebpageUrl() {
        return webpageUrl;
    }

    public void setWebpageUrl(String webpageUrl) {
        this.webpageUrl = webpageUrl;
    }
}
