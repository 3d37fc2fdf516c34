/*
 * Mutable holder for the parameters of a paged download-list request: a goods id and type, an
 * array of download types, a page size and a last id. Each field is private and reached only
 * through its plain getter and setter, and no value is checked.
 */
package com.valvoza.xebusiness.model.bean.course;

public final class DownloadListRequestParam {
    /**
     * Starts as null until setDownloadType is called, and the setter stores the caller's array
     * reference, so later edits to that array show through the getter.
     */
    private int downloadType[];
    private int goodsType;
    /**
     * A caller that never sets a page size sends 20.
     */
    private int pageSize = 20;
    /**
     * Both ids start as empty strings rather than null.
     */
    private String goodsId = "";
    private String lastId = "";

    public final int[] getDownloadType() {
        return this.downloadType;
    }

    public final String getGoodsId() {
        return this.goodsId;
    }

    public final int getGoodsType() {
        return this.goodsType;
    }

    public final String getLastId() {
        return this.lastId;
    }

    public final int getPageSize() {
        return this.pageSize;
    }

    public final void setDownloadType(int[] downloadType) {
        this.downloadType = downloadType;
    }

    public final void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public final void setGoodsType(int goodsType) {
        this.goodsType = goodsType;
    }

    public final void setLastId(String lastId) {
        this.lastId = lastId;
    }

    public final void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
