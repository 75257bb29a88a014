/*
 * Holds Serializable data for one line chart: a name, its max and min as BigDecimal, a unit label,
 * and the ordered points.
 */
package com.renlalio.app.friendscloud.app.mvvm.eneitys;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

/**
 * 描述：折线图的数据类
 */

public class LineDataBean implements Serializable {


    /**
     * listInfo : [{"text":"第一次","value":20092.680000},{"text":"第二次","value":0},{"text":"第三次","value":19995.560000},{"text":"第四次","value":19998.840000},{"text":"第五次","value":0},{"text":"第六次","value":0},{"text":"第七次","value":20000.020000}]
     * maxValue : 20092.680000
     * minValue : 19995.560000
     * unitName : 元
     */

    public String name;
    public BigDecimal maxValue;
    public BigDecimal minValue;
    public String unitName;
    public List<ListInfoBean> listInfo;

    /**
     * This inner class is non-static but Serializable, so serializing a point also writes its
     * enclosing LineDataBean, which is Serializable too.
     */
    public class ListInfoBean implements Serializable{


        public String text;

        /**当key为客户完整度的时候，才会用validStr和valueStr拼接着显示**/
        public String textStr;
        public BigDecimal value;

        /**当key为客户完整度的时候，才会用validStr和valueStr拼接着显示**/
        public String valueStr;

    }
}
