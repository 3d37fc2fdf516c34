/*
 * Goods bean that adds a summary string and a periodical count to the fields of XEGoodsBaseBean.
 */
package com.valvoza.xebusiness.model.bean.course;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class XEColumnGoodsBean extends XEGoodsBaseBean {
    private int periodicalCount;
    private String summary;

    public XEColumnGoodsBean() {
        // Mask 3 sets both bits, so summary becomes "" and periodicalCount 0, whatever values are
        // passed alongside.
        this(null, 0, 3, null);
    }

    /**
     * The implicit super() call runs the base no-argument constructor, so inherited fields hold
     * the base defaults before summary and count are stored.
     */
    public XEColumnGoodsBean(String summary, int periodicalCount) {
        this.summary = summary;
        this.periodicalCount = periodicalCount;
    }

    // Bits of mask mark the arguments that take their default value
    public XEColumnGoodsBean(String summary, int periodicalCount, int mask, DefaultConstructorMarker marker) {
        // For example, mask 1 replaces only summary with "" and keeps the given count. The marker
        // is unused.
        this((mask & 1) != 0 ? "" : summary, (mask & 2) != 0 ? 0 : periodicalCount);
    }

    public final int getPeriodicalCount() {
        return this.periodicalCount;
    }

    public final String getSummary() {
        return this.summary;
    }

    public final void setPeriodicalCount(int periodicalCount) {
        this.periodicalCount = periodicalCount;
    }

    public final void setSummary(String summary) {
        this.summary = summary;
    }
}
