/*
 * Generic holder carrying either one value of type T or a list of them.
 */
package com.renlalio.app.friendscloud.app.mvvm.eneitys;

import java.util.List;

public class BaseEmpty<T> {
    public T data;
    public List<T> listData;
}
