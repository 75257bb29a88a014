/*
 * Wraps one electricity reading, held as a string.
 */
package com.teldeto.audiolib.bean;

public class BluetoothELe {
    public String electricity;

    public BluetoothELe(String ele) {
        electricity = ele;
    }
}
