/*
 * Holds customer service statistics. PopulateStatisticeMap carries reply and satisfaction counts
 * and rates, and single reply and score rank rows sit beside ranked lists of the same
 * ScoreRankList type and ScoreList chart segments.
 */
package com.dalreria.salesTools.app.old.mvvm.eneitys.consultant;

import java.util.List;

public class Customerservice {

    public PopulateStatisticeMap populateStatisticeMap;
    public ScoreRankList replyRankMap;
    public ScoreRankList scoreRankMap;
    public List<ScoreList> scoreList;
    public List<ScoreRankList> replyRankList;
    public List<ScoreRankList> scoreRankList;

    public static class PopulateStatisticeMap {

        /**
         * These counts are Integer and may be null, so unboxing them without a check throws
         * NullPointerException; the rates stay as preformatted strings.
         */
        public Integer negativeCount;
        public String replyRate;
        public Integer positiveCount;
        public Integer replyCount;
        public String satisfacteNoRate;
        public String satisfacteRate;
    }

    public static class ScoreRankList {

        public long ranking;
        public String infoName;
        public String valueStr;
    }

    public static class ScoreList {

        public String color;
        public Integer data;
        public String text;
        public float percent;
        public String textStr;
        public String percentStr;
    }
}
