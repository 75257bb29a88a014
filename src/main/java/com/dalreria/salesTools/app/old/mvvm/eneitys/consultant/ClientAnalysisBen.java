/*
 * Serializable client analysis payload with two InfoBen series and a list of OtherBuildList
 * ranking rows. Each series has a name, a unit, a BigDecimal minimum and maximum, and listInfo
 * points. Every nested class is also Serializable, which Java serialization needs to write the
 * whole object graph.
 */
package com.dalreria.salesTools.app.old.mvvm.eneitys.consultant;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class ClientAnalysisBen  implements Serializable {

    public InfoBen concernsInfo;
    public InfoBen supportScan;
    public List<OtherBuildList> otherBuildList;


    public static class OtherBuildList implements Serializable {

        public Integer total;
        /**
         * ranking is a Long and total an Integer, so either may be null when unset.
         */
        public Long ranking;
        public String infoName;
        public String buildingProjectName;
        public String valueStr;
    }

    public static class InfoBen implements Serializable{

        public BigDecimal minValue;
        public String name;
        public String unitName;
        public BigDecimal maxValue;
        public List<ListInfoBen> listInfo;

        public static class ListInfoBen implements Serializable{

            public String text;
            public BigDecimal value;
            public String valueStr;
            public String textStr;
        }
    }
}
