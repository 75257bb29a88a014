/*
 * A class with no members, so an instance carries nothing but its type.
 */
package com.dalreria.salesTools.app.old.mvvm.eneitys.sell;

public class RefreshCustomer {


}
