/*
 * Holds three URL strings as public fields, with no defaults or validation.
 */
package com.zalrevio.ykxjlib.bean;

import androidx.annotation.NonNull;

public class UrlConfigBean {

    public String BASE_URL;
    public String H5_glb_xsdj_zhxj_URL;
    public String VR_URL_glb_xsdj_szzt;

    /**
     * Prints BASE_URL and H5_glb_xsdj_zhxj_URL only; VR_URL_glb_xsdj_szzt is not included.
     */
    @NonNull
    @Override
    public String toString() {
        return "UrlConfigBean{" +
                "BASE_URL='" + BASE_URL + '\'' +
                ", H5_glb_xsdj_zhxj_URL='" + H5_glb_xsdj_zhxj_URL + '\'' +
                '}';
    }
}
