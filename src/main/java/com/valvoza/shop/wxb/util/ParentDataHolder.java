package com.valvoza.shop.wxb.util;

import java.util.HashMap;
import java.util.Map;

/**
 * The goods (column, big column or membership) whose page is open, shared with the screens
 * reached from it: its id and type, whether the page is showing, and when a bought one was last
 * left.
 */
public final class ParentDataHolder {
    public static final ParentDataHolder instance = new ParentDataHolder();

    private boolean pageVisible = true;
    private String goodsId = "";
    private int resourceType;
    private final Map<String, Long> leftAt = new HashMap<>();

    private ParentDataHolder() {
    }

    public void setPageVisible(boolean pageVisible) {
        this.pageVisible = pageVisible;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public void setResourceType(int resourceType) {
        this.resourceType = resourceType;
    }

    public void setGoodsInfo(String goodsId, int resourceType) {
        setGoodsId(goodsId);
        setResourceType(resourceType);
    }

    public void recordLeave(String goodsId) {
        leftAt.put(goodsId, System.currentTimeMillis());
    }
}
