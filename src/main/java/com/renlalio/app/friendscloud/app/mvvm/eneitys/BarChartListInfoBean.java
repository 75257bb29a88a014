/*
 * One bar: a label and a BigDecimal value, each with a display-string form.
 */
package com.renlalio.app.friendscloud.app.mvvm.eneitys;

import java.math.BigDecimal;

public class BarChartListInfoBean {

    public String text;
    public BigDecimal value;
    public String valueStr;
    public String textStr;
}
