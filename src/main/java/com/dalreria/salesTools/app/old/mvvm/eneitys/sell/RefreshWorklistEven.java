/*
 * Carries a work id and a type as ints; the no-argument constructor leaves both at zero.
 */
package com.dalreria.salesTools.app.old.mvvm.eneitys.sell;

/**
 * desc : 刷新数据
 */
public class RefreshWorklistEven {

    public RefreshWorklistEven() {
    }

    public RefreshWorklistEven(int workId, int type) {
        this.workId = workId;
        this.type = type;
    }

    public int workId;
    public int type;
}
