/*
 * A plain holder for a page number and a page size. Both start at 0, and the class checks neither
 * value.
 */
package com.valvoza.shop.wxb.click;

/**
 * 分页的状态（页码、页条数）
 * */
public class PagingState {

    // 页码
    private int pageNumber;
    // 每页数据条数
    private int pageSize;

    public int getPageNumber() {
        return pageNumber;
    }

    public void setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
