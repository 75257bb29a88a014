/*
 * Carries a QR-code string, a message and an error-image flag.
 */
package com.dalreria.salesTools.app.old.mvvm.eneitys;

public class Consultantqrcode {
    public String twoBarCode;
    public String message;
    public int showErrorImgFlag;
}
