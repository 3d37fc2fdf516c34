package com.valvoza.shop.wxb.util;

import java.util.HashMap;
import java.util.Map;

/**
 * The goods (column, big column or membership) whose page is open, shared with the screens
 * reached from it: its id and type, whether the page is showing, and when a bought one was last
 * left. A played download's goods is one too (the finished downloads' page asks for it).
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

    private boolean noParent = true;

    public void requestParentInfo(String parentId, int parentType) {
        setGoodsInfo(parentId, parentType);
    }

    public void clearParentInfo(String parentId) {
        if (parentId.equals(goodsId)) {
            setGoodsInfo("", 0);
        }
    }

    public void setNoParent(boolean noParent) {
        this.noParent = noParent;
    }

    public void setTopParentId(String topParentId) {
        setGoodsId(topParentId);
    }
}
