/*
 * Carries a like on a comment: which comment and record, whether it is praised, and the liked
 * comment's content and author id. Defaults are empty strings, zero ints and false.
 */
package com.valvoza.xebusiness.model.bean.course;

/**
 * 点赞评论参数
 */
public final class CommentLikeRequestParam {
    private int commentId;
    /**
     * Starts false. The getter is isPraised and the setter setPraised, dropping the is prefix.
     */
    private boolean isPraised;
    private String recordId = "";
    private int recordType;
    /**
     * These two hold the liked comment's text and its author's id, next to its numeric commentId.
     * Both start empty.
     */
    private String srcCommentContent = "";
    private String srcUserId = "";


    public final int getCommentId() {
        return this.commentId;
    }

    public final String getRecordId() {
        return this.recordId;
    }

    public final int getRecordType() {
        return this.recordType;
    }

    public final String getSrcCommentContent() {
        return this.srcCommentContent;
    }

    public final String getSrcUserId() {
        return this.srcUserId;
    }

    public final boolean isPraised() {
        return this.isPraised;
    }

    public final void setCommentId(int commentId) {
        this.commentId = commentId;
    }

    public final void setPraised(boolean isPraised) {
        this.isPraised = isPraised;
    }

    public final void setRecordId(String recordId) {
        this.recordId = recordId;
    }

    public final void setRecordType(int recordType) {
        this.recordType = recordType;
    }

    public final void setSrcCommentContent(String srcCommentContent) {
        this.srcCommentContent = srcCommentContent;
    }

    public final void setSrcUserId(String srcUserId) {
        this.srcUserId = srcUserId;
    }
}
