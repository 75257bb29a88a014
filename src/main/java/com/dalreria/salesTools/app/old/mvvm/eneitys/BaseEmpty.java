/*
 * Generic container carrying a list of items, a single item, or both.
 */
package com.dalreria.salesTools.app.old.mvvm.eneitys;

import java.util.List;

/**
 * describe 实体类容器，包含一个数据实体类容器，一个数据实体对象
 */
public class BaseEmpty<T> {
    public List<T> listData;
    public T data;
}
