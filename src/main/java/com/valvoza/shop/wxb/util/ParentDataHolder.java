package com.valvoza.shop.wxb.util;

import java.util.HashMap;
import java.util.Map;

/**
 * The goods (column, big column or membership) a played download belongs to: the ones asked for
 * (with their types), whether there is none, and the top one's id.
 */
public final class ParentDataHolder {
    public static final ParentDataHolder instance = new ParentDataHolder();

    private final Map<String, Integer> parents = new HashMap<>();
    private boolean noParent = true;
    private String topParentId = "";

    private ParentDataHolder() {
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
