/*
 * Holds one record's description text and time, the operator behind it, its ids, and a list of
 * comments, each with its own operator, point, content and time. Both the outer and the nested
 * type implement Serializable, so the whole graph can be written with Java serialization. Because
 * CommentListBean is a non-static inner class, each comment also carries a reference to its
 * enclosing record, and that record is serialized along with it.
 */
package com.renlalio.app.friendscloud.app.mvvm.eneitys;

import java.io.Serializable;
import java.util.List;

public class ProcessListBean implements Serializable {

    /**
     * sellTempCustomArchivesExtId is public with no accessor, whereas sellCustomArchivesExtId is
     * private behind a getter and setter; the two ids are stored independently.
     */
    public String sellTempCustomArchivesExtId;

    private String agentOperatorName;
    private String agentOperatorId;
    private String sellCustomArchivesExtId;
    private String archivesDescript;
    private String archivesDescriptTime;
    private List<CommentListBean> commentList;

    public String getArchivesDescriptTime() {
        return archivesDescriptTime;
    }

    public void setArchivesDescriptTime(String archivesDescriptTime) {
        this.archivesDescriptTime = archivesDescriptTime;
    }

    public String getAgentOperatorName() {
        return agentOperatorName;
    }

    public void setAgentOperatorName(String agentOperatorName) {
        this.agentOperatorName = agentOperatorName;
    }

    public String getAgentOperatorId() {
        return agentOperatorId;
    }

    public void setAgentOperatorId(String agentOperatorId) {
        this.agentOperatorId = agentOperatorId;
    }

    public String getSellCustomArchivesExtId() {
        return sellCustomArchivesExtId;
    }

    public void setSellCustomArchivesExtId(String sellCustomArchivesExtId) {
        this.sellCustomArchivesExtId = sellCustomArchivesExtId;
    }

    public String getArchivesDescript() {
        return archivesDescript;
    }

    public void setArchivesDescript(String archivesDescript) {
        this.archivesDescript = archivesDescript;
    }

    /**
     * Returns the live list, not a copy, or null when none was set, so edits made through it
     * change this record.
     */
    public List<CommentListBean> getCommentList() {
        return commentList;
    }

    public void setCommentList(List<CommentListBean> commentList) {
        this.commentList = commentList;
    }

    /**
     * Non-static inner class, so creating a comment needs an enclosing ProcessListBean, and
     * serializing a comment also serializes that enclosing record.
     */
    public class CommentListBean implements Serializable {

        private String commentAgentOperatorId;
        private String commentAgentOperatorName;
        /**
         * commentPoint is a String, so any numeric point must be parsed by the caller.
         */
        private String commentPoint;
        private String commentContent;
        private String commentTime;
        /**
         * sellCustomArchivesCommentId is stored separately from the outer record's ids, and
         * nothing here checks that they match.
         */
        private String sellCustomArchivesCommentId;

        public String getSellCustomArchivesCommentId() {
            return sellCustomArchivesCommentId;
        }

        public void setSellCustomArchivesCommentId(String sellCustomArchivesCommentId) {
            this.sellCustomArchivesCommentId = sellCustomArchivesCommentId;
        }

        public String getCommentAgentOperatorName() {
            return commentAgentOperatorName;
        }

        public void setCommentAgentOperatorName(String commentAgentOperatorName) {
            this.commentAgentOperatorName = commentAgentOperatorName;
        }

        public String getCommentTime() {
            return commentTime;
        }

        public void setCommentTime(String commentTime) {
            this.commentTime = commentTime;
        }

        public String getCommentContent() {
            return commentContent;
        }

        public void setCommentContent(String commentContent) {
            this.commentContent = commentContent;
        }

        public String getCommentAgentOperatorId() {
            return commentAgentOperatorId;
        }

        public void setCommentAgentOperatorId(String commentAgentOperatorId) {
            this.commentAgentOperatorId = commentAgentOperatorId;
        }

        public String getCommentPoint() {
            return commentPoint;
        }

        public void setCommentPoint(String commentPoint) {
            this.commentPoint = commentPoint;
        }
    }
}
