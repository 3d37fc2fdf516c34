package com.valvoza.shop.wxb.util;

import java.util.HashMap;
import java.util.Map;

/**
 * The goods (column, big column or membership) whose page is open, shared with the screens
 * reached from it: its id and type, whether the page is showing, and when a bought one was last
 * left; and the ones a played download belongs to (with their types), whether there is none, and
 * the top one's id.
 */
public final class ParentDataHolder {
    public static final ParentDataHolder instance = new ParentDataHolder();

    private boolean pageVisible = true;
    private String goodsId = "";
    private int resourceType;
    private final Map<String, Long> leftAt = new HashMap<>();
    private final Map<String, Integer> parents = new HashMap<>();
    private boolean noParent = true;
    private String topParentId = "";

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

    public void requestParentInfo(String parentId, int parentType) {
        parents.put(parentId, parentType);
    }

    public void clearParentInfo(String parentId) {
        parents.remove(parentId);
    }

    public void setNoParent(boolean noParent) {
        this.noParent = noParent;
    }

    public void setTopParentId(String topParentId) {
        this.topParentId = topParentId;
    }
}
