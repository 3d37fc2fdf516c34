/*
 * Holds the same paging fields as BagListRequestParam, but resourceType is a list of types instead
 * of one int. The defaults are empty strings, orderBy 0, pageSize 20 and the types 1, 2 and 3.
 */
package com.valvoza.xebusiness.model.bean.course;

import kotlin.collections.CollectionsKt;

import java.util.List;

/**
 * 请求所有的数据参数
 */
public final class BagListRequestParamAll {

    private int orderBy;
    private String resourceId = "";
    private String lastId = "";
    private int pageSize = 20;

    /**
     * Built with Kotlin's listOf, which gives a read-only list of fixed size. getResourceType
     * hands out this same instance, so to change the types, pass a new list to setResourceType
     * rather than adding to the old one.
     */
    private List<Integer> resourceType =
            CollectionsKt.listOf(new Integer[]{1, 2, 3});

    public final String getLastId() {
        return this.lastId;
    }

    public final int getOrderBy() {
        return this.orderBy;
    }

    public final int getPageSize() {
        return this.pageSize;
    }

    public final String getResourceId() {
        return this.resourceId;
    }

    public final List<Integer> getResourceType() {
        return this.resourceType;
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

    /**
     * Replaces the whole list reference. A later edit to the passed list shows up here because no
     * copy is made.
     */
    public final void setResourceType(List<Integer> resourceType) {
        this.resourceType = resourceType;
    }


}
