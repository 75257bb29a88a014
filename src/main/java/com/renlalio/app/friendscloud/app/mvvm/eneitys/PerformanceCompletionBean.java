/*
 * Holds performance completion data: per-month rows, a yearly summary, and the unit name used for
 * amounts.
 */
package com.renlalio.app.friendscloud.app.mvvm.eneitys;

import java.util.List;

public class PerformanceCompletionBean {
    public List<PerformanceCompletionItemBean> monthData;
    public PerformanceYearDataBean yearData;
    public String unitName;
}
