/*
 * Event whose isOpened flag tells subscribers whether Bluetooth is on.
 */
package com.teldeto.audiolib.bean;

//蓝牙状态反馈
public class BluetoothStatus {
    public boolean isOpened;

    public BluetoothStatus(boolean isOpened) {
        this.isOpened = isOpened;
    }
}
