/*
 * A serializable holder for one chart series: its name, bar color, unit, min and max values, and a
 * list of labeled points held in ListInfoBean.
 */
package ry.chartlibrary.bean;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class ChartDataBean implements Serializable {
    public String name;
    public int barColor;
    public String unitName;
    public BigDecimal minValue;
    public BigDecimal maxValue;
    public List<ListInfoBean> listInfo ;

    public static class ListInfoBean implements Serializable {
        public String textStr;
        public BigDecimal value;
        public String valueStr;
        public String text;
    }
}
