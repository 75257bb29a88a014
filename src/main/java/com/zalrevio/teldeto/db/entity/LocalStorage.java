package com.zalrevio.teldeto.db.entity;

/**
 * One row of the page's key-value store, table local_storage(key, value).
 */
public class LocalStorage {
    public final String key;
    public final String value;

    public LocalStorage(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
