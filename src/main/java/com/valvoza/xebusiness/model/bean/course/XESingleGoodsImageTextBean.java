/*
 * Adds no fields. Its constructor passes mask 8388607 with all 23 bits set, so every inherited
 * field takes its base default.
 */
package com.valvoza.xebusiness.model.bean.course;

public final class XESingleGoodsImageTextBean extends XEGoodsBaseBean {
    public XESingleGoodsImageTextBean() {
        super(null, null, null, 0, 0, 0, 0, 0, 0, 0, false, null, 0, null, 0, null, 0, null, 0, null, 0, 0, 0, 8388607, null);
    }
}
