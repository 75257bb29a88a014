/*
 * Wraps reception rows with a total count and a time label string.
 */
package com.renlalio.app.friendscloud.app.mvvm.eneitys;

import java.util.List;

public class VisitReceptionList {

    public int total;
    public String timeShowStr;

    public List<VisitReceptionBean> list;

}
