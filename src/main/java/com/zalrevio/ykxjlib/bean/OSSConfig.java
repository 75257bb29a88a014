/*
 * Holds object storage settings read by Gson from JSON whose snake_case keys map onto the fields
 * through @SerializedName, and checks whether the values needed to connect are all present.
 */
package com.zalrevio.ykxjlib.bean;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

public class OSSConfig {
    /**
     * Gson matches the JSON key in the annotation, not the Java name, so renaming a field leaves
     * parsing unchanged, but editing the annotation string stops that key from being read.
     */
    @SerializedName("endpoint")
    public String endpoint;
    @SerializedName("access_key_id")
    public String accessKeyId;
    @SerializedName("access_key_secret")
    public String accessKeySecret;
    @SerializedName("bucket")
    public String bucket;
    @SerializedName("expire")
    public String expire;

    /**
     * expire and expiration are separate keys kept as raw strings; nothing here parses either one
     * as a time.
     */
    @SerializedName("expiration")
    public String expiration;
    @SerializedName("security_token")
    public String security_token;

    public String getEndpoint() {
        return endpoint;
    }

    public void setEndpoint(String endpoint) {
        this.endpoint = endpoint;
    }

    public String getAccessKeyId() {
        return accessKeyId;
    }

    public void setAccessKeyId(String accessKeyId) {
        this.accessKeyId = accessKeyId;
    }

    public String getAccessKeySecret() {
        return accessKeySecret;
    }

    public void setAccessKeySecret(String accessKeySecret) {
        this.accessKeySecret = accessKeySecret;
    }

    public String getBucket() {
        return bucket;
    }

    public void setBucket(String bucket) {
        this.bucket = bucket;
    }

    public String getExpiration() {
        return expiration;
    }

    public void setExpiration(String expiration) {
        this.expiration = expiration;
    }

    public String getSecurity_token() {
        return security_token;
    }

    public void setSecurity_token(String security_token) {
        this.security_token = security_token;
    }

    /**
     * Returns true when any of endpoint, accessKeyId, accessKeySecret or bucket is null or empty.
     * For example, bucket "" makes it true. expire, expiration and security_token are not checked,
     * so an object lacking only the token still counts as valid.
     */
    public boolean isInvalid() {
        return TextUtils.isEmpty(endpoint)
                || TextUtils.isEmpty(accessKeyId)
                || TextUtils.isEmpty(accessKeySecret)
                || TextUtils.isEmpty(bucket);
    }

    public String getExpire() {
        return expire;
    }

    public void setExpire(String expire) {
        this.expire = expire;
    }

    /**
     * Prints only the four fields that isInvalid checks; expire, expiration and security_token are
     * left out.
     */
    @NonNull
    @Override
    public String toString() {
        return "OSSConfig{" +
                "endpoint='" + endpoint + '\'' +
                ", accessKeyId='" + accessKeyId + '\'' +
                ", accessKeySecret='" + accessKeySecret + '\'' +
                ", bucket='" + bucket + '\'' +
                '}';
    }
}
