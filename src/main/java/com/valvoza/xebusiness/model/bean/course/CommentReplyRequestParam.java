/*
 * Carries a reply to an existing comment. It holds the new content, the record's id, title and
 * type, and the src fields that give the replied-to comment's id, text, author nickname and user
 * id. agentType is fixed at 2 with no setter.
 */
package com.valvoza.xebusiness.model.bean.course;

/**
 * 评论回复请求参数
 */
public final class CommentReplyRequestParam {
    /**
     * Final, so every reply carries agentType 2. CommentSendRequestParam and DetailRequestParam
     * fix the same value, while CgRequestParam fixes 1.
     */
    private final int agentType = 2;
    /**
     * The src fields describe the earlier comment, kept apart from content, which holds the new
     * reply text.
     */
    private String srcNickName = "";
    private String srcContent = "";
    private String recordTitle = "";
    private String recordId = "";
    /**
     * An int defaulting to 0, while srcUserId beside it is a String.
     */
    private int srcCommentId;
    private int recordType;
    private String content = "";
    private String srcUserId = "";

    public final int getAgentType() {
        return this.agentType;
    }

    public final String getContent() {
        return this.content;
    }

    public final String getRecordId() {
        return this.recordId;
    }

    public final String getRecordTitle() {
        return this.recordTitle;
    }

    public final int getRecordType() {
        return this.recordType;
    }

    public final int getSrcCommentId() {
        return this.srcCommentId;
    }

    public final String getSrcContent() {
        return this.srcContent;
    }

    public final String getSrcNickName() {
        return this.srcNickName;
    }

    public final String getSrcUserId() {
        return this.srcUserId;
    }

    public final void setContent(String content) {
        this.content = content;
    }

    public final void setRecordId(String recordId) {
        this.recordId = recordId;
    }

    public final void setRecordTitle(String recordTitle) {
        this.recordTitle = recordTitle;
    }

    public final void setRecordType(int recordType) {
        this.recordType = recordType;
    }

    public final void setSrcCommentId(int srcCommentId) {
        this.srcCommentId = srcCommentId;
    }

    public final void setSrcContent(String srcContent) {
        this.srcContent = srcContent;
    }

    public final void setSrcNickName(String srcNickName) {
        this.srcNickName = srcNickName;
    }

    public final void setSrcUserId(String srcUserId) {
        this.srcUserId = srcUserId;
    }
}
