package com.dalreria.salesTools.app.old.mvvm.eneitys.sell;

public class OrderSubmitBean {

    public int isNormal;//协管是否管正常
    /**
     * Both flags are primitive ints and read 0, meaning 未认筹, when unset.
     */
    public int isFinished;//是否认筹  0是未认筹  1是已认筹
}
