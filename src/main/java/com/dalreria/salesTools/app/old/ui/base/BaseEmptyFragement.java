package com.dalreria.salesTools.app.old.ui.base;

import com.dalreria.salesTools.app.old.mvvm.mode.BaseObjectModel;

/**
 * 自动生成带listdata的实体界面
 */
public abstract class BaseEmptyFragement<T extends BaseObjectModel, K> extends BaseObjectFragement<T, K, K> {
}
