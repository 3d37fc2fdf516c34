/*
 * Plain holder for one goods row. It carries text fields for what the row shows, flags for bought,
 * free and collection state, the srcType and resourceId pair, and an optional label list. Values
 * are set one by one through the setters and read back unchanged; nothing here checks or derives
 * them.
 */
package com.valvoza.common.entitys;

import java.util.List;

/**
 * One goods of a knowledge component (a list or a group on a decorated page, a "more" list, a
 * search result or a collection): what its row shows and where a tap leads (srcType, resourceId);
 * an information-flow row also shows its labels.
 */
public class KnowledgeCommodityItem {
    private String resourceId;
    private String srcType;
    private String itemImg;
    private String itemTitle;
    private String itemTitleColumn;
    private String itemDesc;
    private String itemBuyCount;
    /**
     * Starts as an empty string, unlike the other text fields, so an item never given a price
     * yields "" rather than null.
     */
    private String itemPrice = "";
    /**
     * Kept as text, like the buy count and the price.
     */
    private String resourceCount;
    private boolean hasBuy;
    private boolean free;
    private boolean collectionList;
    /**
     * Not initialised: it stays null until setLabelList is called, so rows without labels give
     * null, not an empty list.
     */
    private List<LabelItemEntity> labelList;

    public String getResourceId() { return resourceId; }
    public void setResourceId(String resourceId) { this.resourceId = resourceId; }
    public String getSrcType() { return srcType; }
    public void setSrcType(String srcType) { this.srcType = srcType; }
    public String getItemImg() { return itemImg; }
    public void setItemImg(String itemImg) { this.itemImg = itemImg; }
    public String getItemTitle() { return itemTitle; }
    public void setItemTitle(String itemTitle) { this.itemTitle = itemTitle; }
    public String getItemTitleColumn() { return itemTitleColumn; }
    public void setItemTitleColumn(String itemTitleColumn) { this.itemTitleColumn = itemTitleColumn; }
    public String getItemDesc() { return itemDesc; }
    public void setItemDesc(String itemDesc) { this.itemDesc = itemDesc; }
    public String getItemBuyCount() { return itemBuyCount; }
    public void setItemBuyCount(String itemBuyCount) { this.itemBuyCount = itemBuyCount; }
    public String getItemPrice() { return itemPrice; }
    public void setItemPrice(String itemPrice) { this.itemPrice = itemPrice; }
    public String getResourceCount() { return resourceCount; }
    public void setResourceCount(String resourceCount) { this.resourceCount = resourceCount; }
    public boolean isHasBuy() { return hasBuy; }
    public void setHasBuy(boolean hasBuy) { this.hasBuy = hasBuy; }
    public boolean isFree() { return free; }
    public void setFree(boolean free) { this.free = free; }
    public boolean isCollectionList() { return collectionList; }
    public void setCollectionList(boolean collectionList) { this.collectionList = collectionList; }
    public List<LabelItemEntity> getLabelList() { return labelList; }
    public void setLabelList(List<LabelItemEntity> labelList) { this.labelList = labelList; }
}
