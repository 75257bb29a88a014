/*
 * Declares an empty class with no fields or methods, so its instances carry no data.
 */
package com.dalreria.salesTools.app.old.mvvm.eneitys.consultant;

public class UnlinkBean {

}
