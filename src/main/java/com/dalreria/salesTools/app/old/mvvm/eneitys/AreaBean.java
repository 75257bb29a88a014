/*
 * Holds the list of districts used by the area picker.
 */
package com.dalreria.salesTools.app.old.mvvm.eneitys;

import java.util.List;

/**
 * 区域选择器
 */
public class AreaBean {

    public List<AreaListBean> addressAreaList;
}
