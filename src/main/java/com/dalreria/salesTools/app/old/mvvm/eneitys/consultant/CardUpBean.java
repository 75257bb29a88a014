/*
 * Holds a single imgUrl string and nothing else.
 */
package com.dalreria.salesTools.app.old.mvvm.eneitys.consultant;

public class CardUpBean {

    public String imgUrl;
}
