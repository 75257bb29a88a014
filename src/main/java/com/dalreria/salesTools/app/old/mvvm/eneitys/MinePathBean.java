/*
 * Holds a menu business path and an extra field string.
 */
package com.dalreria.salesTools.app.old.mvvm.eneitys;

public class MinePathBean {

        public String menuBusinessPath;
        public String extendField;


}
