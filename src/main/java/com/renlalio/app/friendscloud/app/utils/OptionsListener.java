package com.renlalio.app.friendscloud.app.utils;

/**
 * Told the amount entered in the money dialog and which amount it is (0 the year's total, 1 a
 * month's).
 */
public interface OptionsListener {
    void onOptionSelect(String money, int planSignFlag);
}
