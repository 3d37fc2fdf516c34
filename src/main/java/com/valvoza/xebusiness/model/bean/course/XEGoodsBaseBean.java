/*
 * Base data holder for a goods item, subclassed by each goods-type bean: title, image URLs, price,
 * int state flags, resource and parent ids and types, orgContent, responseCode, wxShareUrl and
 * comment, view and favorite counts. It extends BaseResponse and is Serializable. There are two
 * ways to build it. The plain 23-argument constructor copies its arguments as given. The mask
 * constructor first swaps in a default for each flagged argument. The no-argument constructor uses
 * the mask form with every bit set. After construction each field changes only through its own
 * setter, with no validation or cross-field rule.
 */
package com.valvoza.xebusiness.model.bean.course;

import com.valvoza.model.BaseResponse;

import kotlin.jvm.internal.DefaultConstructorMarker;

import java.io.Serializable;

public class XEGoodsBaseBean extends BaseResponse implements Serializable {
    private boolean available;
    private int commentCount;
    private int detailState;
    private int isFavorite;
    /**
     * isFree, isStopSell and isTry are int codes, not booleans, as are detailState and saleStatus.
     * All five get -1 from the mask constructor rather than 0, so code reading them must tell 0
     * and -1 apart.
     */
    private int isFree;
    private int isStopSell;
    private int isTry;
    private String imgUrl;
    private String imgUrlCompressed;
    private String orgContent;
    private String parentId;
    private int parentType;
    private int price;
    private String resourceId;
    private int resourceType;
    private int responseCode;
    private int saleStatus;
    /**
     * Held as a long. Its mask default -1 is an int literal widened to -1L.
     */
    private long timeLeft;
    private String title;
    private String topParentId;
    private int topParentType;
    private int viewCount;
    private String wxShareUrl;

    public XEGoodsBaseBean() {
        // 8388607 is 2^23 - 1, so all 23 mask bits are set and every argument takes its default.
        // Strings become "" and available becomes false. isFree, detailState, saleStatus,
        // isStopSell, timeLeft and isTry become -1, and the other ints become 0.
        this(null, null, null, 0, 0, 0, 0, 0, 0, 0, false, null, 0, null, 0, null, 0, null, 0, null, 0, 0, 0, 8388607, null);
    }

    /**
     * Stores every argument unchanged, so a null string passed here stays null. Only the mask
     * constructor substitutes empty strings.
     */
    public XEGoodsBaseBean(String title, String imgUrl, String imgUrlCompressed, int price, int isFree, int detailState, int saleStatus, int isStopSell, long timeLeft, int isTry, boolean available, String resourceId, int resourceType, String parentId, int parentType, String topParentId, int topParentType, String orgContent, int responseCode, String wxShareUrl, int isFavorite, int commentCount, int viewCount) {
        this.title = title;
        this.imgUrl = imgUrl;
        this.imgUrlCompressed = imgUrlCompressed;
        this.price = price;
        this.isFree = isFree;
        this.detailState = detailState;
        this.saleStatus = saleStatus;
        this.isStopSell = isStopSell;
        this.timeLeft = timeLeft;
        this.isTry = isTry;
        this.available = available;
        this.resourceId = resourceId;
        this.resourceType = resourceType;
        this.parentId = parentId;
        this.parentType = parentType;
        this.topParentId = topParentId;
        this.topParentType = topParentType;
        this.orgContent = orgContent;
        this.responseCode = responseCode;
        this.wxShareUrl = wxShareUrl;
        this.isFavorite = isFavorite;
        this.commentCount = commentCount;
        this.viewCount = viewCount;
    }

    // Bits of mask mark the arguments that take their default value
    public XEGoodsBaseBean(String title, String imgUrl, String imgUrlCompressed, int price, int isFree, int detailState, int saleStatus, int isStopSell, long timeLeft, int isTry, boolean available, String resourceId, int resourceType, String parentId, int parentType, String topParentId, int topParentType, String orgContent, int responseCode, String wxShareUrl, int isFavorite, int commentCount, int viewCount, int mask, DefaultConstructorMarker marker) {
        // Bit value 2^k controls parameter k+1 in declaration order, from title at 1 up to
        // viewCount at 4194304. For example, mask 272 (16 + 256) replaces isFree with -1 and
        // timeLeft with -1L and keeps every other argument. The marker is never read.
        this((mask & 1) != 0 ? "" : title, (mask & 2) != 0 ? "" : imgUrl, (mask & 4) != 0 ? "" : imgUrlCompressed, (mask & 8) != 0 ? 0 : price, (mask & 16) != 0 ? -1 : isFree, (mask & 32) != 0 ? -1 : detailState, (mask & 64) != 0 ? -1 : saleStatus, (mask & 128) != 0 ? -1 : isStopSell, (mask & 256) != 0 ? -1 : timeLeft, (mask & 512) != 0 ? -1 : isTry, (mask & 1024) != 0 ? false : available, (mask & 2048) != 0 ? "" : resourceId, (mask & 4096) != 0 ? 0 : resourceType, (mask & 8192) != 0 ? "" : parentId, (mask & 16384) != 0 ? 0 : parentType, (mask & 32768) != 0 ? "" : topParentId, (mask & 65536) != 0 ? 0 : topParentType, (mask & 131072) != 0 ? "" : orgContent, (mask & 262144) != 0 ? 0 : responseCode, (mask & 524288) != 0 ? "" : wxShareUrl, (mask & 1048576) != 0 ? 0 : isFavorite, (mask & 2097152) != 0 ? 0 : commentCount, (mask & 4194304) != 0 ? 0 : viewCount);
    }

    public final boolean getAvailable() {
        return this.available;
    }

    public final int getCommentCount() {
        return this.commentCount;
    }

    public final int getDetailState() {
        return this.detailState;
    }

    public final String getImgUrl() {
        return this.imgUrl;
    }

    public final String getImgUrlCompressed() {
        return this.imgUrlCompressed;
    }

    public final String getOrgContent() {
        return this.orgContent;
    }

    public final String getParentId() {
        return this.parentId;
    }

    public final int getParentType() {
        return this.parentType;
    }

    public final int getPrice() {
        return this.price;
    }

    public final String getResourceId() {
        return this.resourceId;
    }

    public final int getResourceType() {
        return this.resourceType;
    }

    public final int getResponseCode() {
        return this.responseCode;
    }

    public final int getSaleStatus() {
        return this.saleStatus;
    }

    public final long getTimeLeft() {
        return this.timeLeft;
    }

    public final String getTitle() {
        return this.title;
    }

    public final String getTopParentId() {
        return this.topParentId;
    }

    public final int getTopParentType() {
        return this.topParentType;
    }

    public final int getViewCount() {
        return this.viewCount;
    }

    public final String getWxShareUrl() {
        return this.wxShareUrl;
    }

    /**
     * Returns the stored int code, not a boolean. After the no-argument constructor, isFree,
     * isStopSell and isTry read -1, while isFavorite reads 0.
     */
    public final int isFavorite() {
        return this.isFavorite;
    }

    public final int isFree() {
        return this.isFree;
    }

    public final int isStopSell() {
        return this.isStopSell;
    }

    public final int isTry() {
        return this.isTry;
    }

    public final void setAvailable(boolean available) {
        this.available = available;
    }

    public final void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public final void setDetailState(int detailState) {
        this.detailState = detailState;
    }

    /**
     * The setters for isFavorite, isFree, isStopSell and isTry drop the "is" prefix, so
     * setFavorite writes the value isFavorite() returns.
     */
    public final void setFavorite(int isFavorite) {
        this.isFavorite = isFavorite;
    }

    public final void setFree(int isFree) {
        this.isFree = isFree;
    }

    public final void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public final void setImgUrlCompressed(String imgUrlCompressed) {
        this.imgUrlCompressed = imgUrlCompressed;
    }

    public final void setOrgContent(String orgContent) {
        this.orgContent = orgContent;
    }

    public final void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public final void setParentType(int parentType) {
        this.parentType = parentType;
    }

    public final void setPrice(int price) {
        this.price = price;
    }

    public final void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }

    public final void setResourceType(int resourceType) {
        this.resourceType = resourceType;
    }

    public final void setResponseCode(int responseCode) {
        this.responseCode = responseCode;
    }

    public final void setSaleStatus(int saleStatus) {
        this.saleStatus = saleStatus;
    }

    public final void setStopSell(int isStopSell) {
        this.isStopSell = isStopSell;
    }

    public final void setTimeLeft(long timeLeft) {
        this.timeLeft = timeLeft;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final void setTopParentId(String topParentId) {
        this.topParentId = topParentId;
    }

    public final void setTopParentType(int topParentType) {
        this.topParentType = topParentType;
    }

    public final void setTry(int isTry) {
        this.isTry = isTry;
    }

    public final void setViewCount(int viewCount) {
        this.viewCount = viewCount;
    }

    public final void setWxShareUrl(String wxShareUrl) {
        this.wxShareUrl = wxShareUrl;
    }
}
