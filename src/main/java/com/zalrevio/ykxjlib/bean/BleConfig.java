/*
 * Holds two device settings, card type and record mode, as plain strings that stay null until set,
 * and prints both in toString.
 */
package com.zalrevio.ykxjlib.bean;

import androidx.annotation.NonNull;

public class BleConfig {
    public String card_type; //设备卡类型
    public String record_mode;//录屏模式


    @NonNull
    @Override
    public String toString() {
        return "BleConfig{" +
                "card_type='" + card_type + '\'' +
                ", record_mode='" + record_mode + '\'' +
                '}';
    }
}
