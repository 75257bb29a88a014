/*
 * Carries one integer code that tells the receiver which control should be hidden.
 */
package com.zalrevio.teldeto.bean;

/**
 * 将控件隐藏的数据传递bean
 */

public class HideBean {
    public int code;
}
