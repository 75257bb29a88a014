/*
 * Five string fields, among them backgroudPath, twoBarCode and httpUrl, with no behaviour.
 */
package com.dalreria.salesTools.app.old.mvvm.eneitys.consultant;

public class QrResult {

    public String backgroudPath;
    public String twoBarCode;
    public String cardContent;
    public String httpUrl;
    public String cardTitle;

}
