/*
 * Holds a customer's follow-up history as a list of process entries, each with operator, category,
 * description, time, image URL and its own list of comments, plus one int flag for the whole
 * response.
 */
package com.dalreria.salesTools.app.old.mvvm.eneitys.consultant;

import java.util.List;

public class FollowStateBean {

    public int isOpenTPTK;
    public List<ProcessStrategyListBean> processStrategyList;



    public static class ProcessStrategyListBean {

        public String agentOperatorId;
        public String sellCustomArchivesExtId;
        public String archivesCategory;
        public String visitorsNumber;
        public String archivesDescript;
        public String followUpType;
        public String agentOperatorName;
        /**
         * An int kept alongside the string followUpType; the two are separate fields and nothing
         * here keeps them consistent.
         */
        public int followUpTypeVal;
        public String archivesDescriptTime;
        public String imgUrl;
        public List<CommentListBean> commentList;


        /**
         * Static and nested inside ProcessStrategyListBean, so it is referenced as
         * ProcessStrategyListBean.CommentListBean; all its ids are kept as strings.
         */
        public static class CommentListBean {

            public String commentPoint;
            public String commentTime;
            public String commentAgentOperatorName;
            public String sellCustomArchivesCommentId;
            public String commentAgentOperatorId;
            public String commentContent;
            
            
        }
    }
}
