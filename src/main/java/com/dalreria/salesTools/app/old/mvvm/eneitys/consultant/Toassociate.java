/*
 * Carries a list of associate archive records, a list of sell-relation ConfigModel entries and a
 * remark in public fields that start null, with no behaviour.
 */
package com.dalreria.salesTools.app.old.mvvm.eneitys.consultant;

import com.dalreria.salesTools.app.db.ConfigModel;

import java.util.List;

public class Toassociate {

    public List<AssociateArchives> associateArchives;
    public List<ConfigModel> sellRealtionList;
    public String remark;

    /**
     * Static nested record. Its sellType, dealStatus and isCheckTrue fields are boxed Integers, so
     * each can be null and must be checked before unboxing.
     */
    public static class AssociateArchives{
        public String sellCustomArchivesId;
        public String customName;
        public String customTel;
        public Integer sellType;
        public String headImgUrl;
        public String noUpdateDays;
        public Integer dealStatus;
        public String mainSellRelation;
        public String dealPrediction;
        public String archivesIntelligentClassification;
        public String dealStatusStr;
        public String archivesGroup;
        public String archivesIntegrity;
        public Integer isCheckTrue;
    }
}
