/*
 * Serializable pair of an int customer count and a double total amount.
 */
package com.dalreria.salesTools.app.old.mvvm.eneitys.consultant;

import java.io.Serializable;

public class CustomerTopIndexBean implements Serializable {

    public int customnumber;
    public double totalamount;
}
