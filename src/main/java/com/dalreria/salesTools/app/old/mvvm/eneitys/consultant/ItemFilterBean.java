/*
 * Serializable key-value filter item whose picker text is its value, not its key.
 */
package com.dalreria.salesTools.app.old.mvvm.eneitys.consultant;

import java.io.Serializable;

public class ItemFilterBean  implements Serializable {
    public String key;
    public String value;


    public   String getPickerViewText() {
        return  value;
    }

}
