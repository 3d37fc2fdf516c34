/*
 * Holds mutable paging parameters for a list request: a resource id and one int type, a lastId
 * cursor, a sort order and a page size. An untouched instance carries empty strings, zero for
 * orderBy and resourceType, and a page size of 20.
 */
package com.valvoza.xebusiness.model.bean.course;

/**
 * 列表请求参数
 */
public final class BagListRequestParam {
    private String resourceId = "";
    private int resourceType;
    /**
     * Starts empty. setLastId stores whatever it is given, null included, with no check.
     */
    private String lastId = "";
    private int orderBy;
    /**
     * Defaults to 20, unlike the 10 in CgRequestParam and the 0 in CommentListRequestParam.
     */
    private int pageSize = 20;

    public final String getLastId() {
        return lastId;
    }

    public final int getOrderBy() {
        return orderBy;
    }

    public final int getPageSize() {
        return pageSize;
    }

    public final String getResourceId() {
        return resourceId;
    }

    public final int getResourceType() {
        return resourceType;
    }

    public final void setLastId(String lastId) {
        this.lastId = lastId;
    }

    public final void setOrderBy(int orderBy) {
        this.orderBy = orderBy;
    }

    public final void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public final void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }

    public final void setResourceType(int resourceType) {
        this.resourceType = resourceType;
    }
}
