/*
 * A list of CaseDataBean entries paired with a hint text string.
 */
package com.renlalio.app.friendscloud.app.mvvm.eneitys;

import java.util.List;

public class CaseDataAndMsgBean {
    public List<CaseDataBean> dataList;
    public String hintText;
}
