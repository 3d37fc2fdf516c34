/*
 * Names one comment to delete by commentId within the record given by recordId and recordType.
 * Strings start empty and the ints start at 0.
 */
package com.valvoza.xebusiness.model.bean.course;

/**
 * 删除评论请求参数
 */
public final class CommentDeleteRequestParam {
    private String recordId = "";
    private int recordType;
    /**
     * commentId is an int while recordId is a String. It stays 0 until setCommentId is called.
     */
    private int commentId;

    public final int getCommentId() {
        return this.commentId;
    }

    public final String getRecordId() {
        return this.recordId;
    }

    public final int getRecordType() {
        return this.recordType;
    }

    public final void setCommentId(int commentId) {
        this.commentId = commentId;
    }

    public final void setRecordId(String recordId) {
        this.recordId = recordId;
    }

    public final void setRecordType(int recordType) {
        this.recordType = recordType;
    }
}
