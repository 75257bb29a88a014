package com.dalreria.salesTools.app.old.mvvm.eneitys;

/** One main working indicator as a grid cell shows it: explanation, title, value and icon. */
public class MainIndexBeanHelper {
    public String detail;
    public String title;
    public String data;
    public int image;

    public MainIndexBeanHelper(String detail, String title, String data, int image) {
        this.detail = detail;
        this.title = title;
        this.data = data;
        this.image = image;
    }
}
