package com.dalreria.salesTools.app.old.mvvm.eneitys.consultant;

import java.io.Serializable;

/**
 * Values are display text: price carries its currency and unit, and the others read as a yes or no
 * word.
 */
public class ProjectSellPointBean implements Serializable {

    /**
     * price : ￥42000/㎡
     * schooldistrict : 有
     * traffic : B1\B2\B3号线
     * life : 有
     */

    public String price;
    public String schooldistrict;
    public String traffic;
    public String life;


}
