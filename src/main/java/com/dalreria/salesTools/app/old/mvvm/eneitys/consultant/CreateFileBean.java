/*
 * Holds an infoId string and an isTemp int flag that reads 0 when unset.
 */
package com.dalreria.salesTools.app.old.mvvm.eneitys.consultant;

public class CreateFileBean {

    public String infoId;
    public int isTemp;
}
