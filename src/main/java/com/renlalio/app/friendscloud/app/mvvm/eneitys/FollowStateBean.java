/*
 * Holds one follow-up record: the agent, the description and its time, the follow-up type as text
 * and as an int, the visitor count, an image URL and the comments.
 */
package com.renlalio.app.friendscloud.app.mvvm.eneitys;

import java.util.List;

public class FollowStateBean {
    public String imgUrl;
    public String agentOperatorId;
    public String archivesDescript;
    public String archivesCategory;
    public String sellCustomArchivesExtId;
    public int followUpTypeVal;
    public String followUpType;
    public String visitorsNumber;
    public List<CommentListBean> commentList;
    public String agentOperatorName;
    public String archivesDescriptTime;

    /**
     * Each comment has its own author, time, content and point, all as strings.
     */
    public class CommentListBean {

        public String  commentPoint;
        public String  commentAgentOperatorId;
        public String commentTime;
        public String  commentContent;
        public String commentAgentOperatorName;
        public String sellCustomArchivesCommentId;

    }
}
