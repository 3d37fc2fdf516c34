package com.valvoza.common.entitys;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * A row under a big column's level (ExpandableLevel): item type 1 a resource, 2 the pack-up bar,
 * 3 the load row (loadType 0 "load more", 1 loading, 2 hidden, 3 failed). lastId is the paging
 * cursor of the page the row came with; productID the column it belongs to. firstItem/lastItem
 * pick the row's borders, allShow tells whether the level's own header row is shown.
 */
public class ExpandableItem extends ColumnSecondDirectoryEntity implements MultiItemEntity {
    private final int itemType;
    private int loadType;
    private String lastId = "";
    private String productID = "";
    private boolean firstItem;
    private boolean lastItem;
    private boolean allShow;

    public ExpandableItem(int itemType) {
        this.itemType = itemType;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public int getLoadType() {
        return loadType;
    }

    public void setLoadType(int loadType) {
        this.loadType = loadType;
    }

    public String getLastId() {
        return lastId;
    }

    public void setLastId(String lastId) {
        this.lastId = lastId;
    }

    public String getProductID() {
        return productID;
    }

    public void setProductID(String productID) {
        this.productID = productID;
    }

    public boolean isFirstItem() {
        return firstItem;
    }

    public void setFirstItem(boolean firstItem) {
        this.firstItem = firstItem;
    }

    public boolean isLastItem() {
        return lastItem;
    }

    public void setLastItem(boolean lastItem) {
        this.lastItem = lastItem;
    }

    public boolean isAllShow() {
        return allShow;
    }

    public void setAllShow(boolean allShow) {
        this.allShow = allShow;
    }
}
