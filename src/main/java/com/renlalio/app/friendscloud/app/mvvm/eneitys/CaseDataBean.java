/*
 * An editable data entry with a time, an id, guide text, a string edit flag, option items and a
 * local isEnable switch that starts false. Item counts are kept within 0 to 999999.
 */
package com.renlalio.app.friendscloud.app.mvvm.eneitys;

import android.text.TextUtils;

import java.util.List;

public class CaseDataBean {

    public String time;
    public String dataId;
    public String guide;  //改动指引
    public String canUpdateFlag;         //是否可以做修改 1 可以  0 不可以
    public List<Item> list;
    public boolean isEnable = false;

    /**
     * True only when canUpdateFlag is exactly "1"; null, "0" and "2" all give false. The setter
     * stores the int as text, so setCanUpdateFlag(1) makes this true.
     */
    public boolean getCanUpdateFlag() {
        return TextUtils.equals("1", canUpdateFlag);
    }


    public void setCanUpdateFlag(int canUpdateFlag) {
        this.canUpdateFlag = String.valueOf(canUpdateFlag);
    }

    public class Item {

        public String optionKey; //key
        public String optionName;  //value
        public String optionUnit;  //单位
        public int optionValue;

        /**
         * Steps up but stops at 999999: from 999999 it stays there and returns 999999.
         */
        public int add() {
            if (optionValue < 999999) {
                optionValue++;
            }
            return optionValue;
        }

        /**
         * Steps down but never below 0, returning the new value.
         */
        public int subtract() {
            if (optionValue > 0) {
                optionValue--;
            }
            return optionValue;
        }

        /**
         * Takes no argument and clamps a value already written into optionValue. For example, -5
         * becomes 0 and 1000000 becomes 999999.
         */
        public int setOptionValue() {
            if (optionValue < 0) {
                optionValue = 0;
            } else if (optionValue > 999999) {
                optionValue = 999999;
            }
            return optionValue;
        }
    }
}
