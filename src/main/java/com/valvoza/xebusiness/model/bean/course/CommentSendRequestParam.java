/*
 * Carries a new comment on a record: its content plus the record's id, title and type, with
 * agentType fixed at 2.
 */
package com.valvoza.xebusiness.model.bean.course;

/**
 * 发送评论请求参数
 */
public final class CommentSendRequestParam {
    /**
     * Final with no setter, matching CommentReplyRequestParam, which adds the src fields that
     * describe the comment replied to.
     */
    private final int agentType = 2;
    private String recordTitle = "";
    private int recordType;
    private String recordId = "";
    private String content = "";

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
}
