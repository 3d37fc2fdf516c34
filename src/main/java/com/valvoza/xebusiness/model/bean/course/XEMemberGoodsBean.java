/*
 * Member goods bean that adds a summary, a periodical count and an expiredTime string to
 * XEGoodsBaseBean. It uses the same trio of plain, mask and no-argument constructors as the other
 * goods beans.
 */
package com.valvoza.xebusiness.model.bean.course;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class XEMemberGoodsBean extends XEGoodsBaseBean {
    private String expiredTime;
    private int periodicalCount;
    private String summary;

    public XEMemberGoodsBean() {
        // Mask 7 sets bits 1, 2 and 4, so summary becomes "", periodicalCount 0 and expiredTime
        // "".
        this(null, 0, null, 7, null);
    }

    /**
     * The base no-argument constructor runs implicitly first, giving inherited fields their base
     * defaults. expiredTime is kept as a plain string and is not parsed.
     */
    public XEMemberGoodsBean(String summary, int periodicalCount, String expiredTime) {
        this.summary = summary;
        this.periodicalCount = periodicalCount;
        this.expiredTime = expiredTime;
    }

    // Bits of mask mark the arguments that take their default value
    public XEMemberGoodsBean(String summary, int periodicalCount, String expiredTime, int mask, DefaultConstructorMarker marker) {
        // For example, mask 4 keeps the given summary and count and sets only expiredTime to "".
        // The marker is unused.
        this((mask & 1) != 0 ? "" : summary, (mask & 2) != 0 ? 0 : periodicalCount, (mask & 4) != 0 ? "" : expiredTime);
    }

    public final String getExpiredTime() {
        return this.expiredTime;
    }

    public final int getPeriodicalCount() {
        return this.periodicalCount;
    }

    public final String getSummary() {
        return this.summary;
    }

    public final void setExpiredTime(String expiredTime) {
        this.expiredTime = expiredTime;
    }

    public final void setPeriodicalCount(int periodicalCount) {
        this.periodicalCount = periodicalCount;
    }

    public final void setSummary(String summary) {
        this.summary = summary;
    }
}
