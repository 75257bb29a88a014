package com.prinolor.app.lib.web.ui;

/**
 * The object that web pages reach as {@code window.android}: the app sets it once, and every web
 * page then registers it as its JavaScript interface.
 */
public class AndroidInterface {

    public static final String NAME = "android";

    private static Object androidObj;

    public static void setAndroidObj(Object obj) {
        androidObj = obj;
    }

    public static Object getAndroidObj() {
        return androidObj;
    }
}
