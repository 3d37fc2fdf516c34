/*
 * Carries paging parameters for a comment list: the record id and type, a label, a last-comment
 * cursor and a page size.
 */
package com.valvoza.xebusiness.model.bean.course;

/**
 * 评论列表请求参数
 */
public final class CommentListRequestParam {
    private int recordType;
    /**
     * Starts as "last". setLabel stores any string without checking it.
     */
    private String label = "last";
    /**
     * Defaults to 0, unlike the 20 in BagListRequestParam, so a size appears only if setPageSize
     * is called.
     */
    private int pageSize;
    /**
     * Starts at -1 rather than 0, so the default cannot be mistaken for a comment id of 0.
     */
    private int lastCommentId = -1;
    private String recordId = "";

    public final String getLabel() {
        return this.label;
    }

    public final int getLastCommentId() {
        return this.lastCommentId;
    }

    public final int getPageSize() {
        return this.pageSize;
    }

    public final String getRecordId() {
        return this.recordId;
    }

    public final int getRecordType() {
        return this.recordType;
    }

    public final void setLabel(String label) {
        this.label = label;
    }

    public final void setLastCommentId(int lastCommentId) {
        this.lastCommentId = lastCommentId;
    }

    public final void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public final void setRecordId(String recordId) {
        this.recordId = recordId;
    }

    public final void setRecordType(int recordType) {
        this.recordType = recordType;
    }
}
