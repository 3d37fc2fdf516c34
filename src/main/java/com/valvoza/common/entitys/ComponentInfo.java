package com.valvoza.common.entitys;

import java.util.List;

/**
 * One component of a decorated page as DecorateRecyclerAdapter shows it: its type (and for
 * knowledge goods the subType, knowledgeList or knowledgeGroup), its title and what it lists.
 * id names the component's goods for its "more" page, shown when hasMore.
 */
public class ComponentInfo {
    private String type;
    private String subType;
    private String title;
    private boolean hideTitle;
    private String id;
    private boolean hasMore;
    private List<KnowledgeCommodityItem> knowledgeCommodityItemList;
    private List<ShufflingItem> shufflingItemList;

    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
    public String getSubType() { return subType; }
    public void setSubType(String subType) { this.subType = subType; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public boolean isHideTitle() { return hideTitle; }
    public void setHideTitle(boolean hideTitle) { this.hideTitle = hideTitle; }
    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public boolean isHasMore() { return hasMore; }
    public void setHasMore(boolean hasMore) { this.hasMore = hasMore; }
    public List<KnowledgeCommodityItem> getKnowledgeCommodityItemList() { return knowledgeCommodityItemList; }
    public void setKnowledgeCommodityItemList(List<KnowledgeCommodityItem> list) { this.knowledgeCommodityItemList = list; }
    public List<ShufflingItem> getShufflingItemList() { return shufflingItemList; }
    public void setShufflingItemList(List<ShufflingItem> list) { this.shufflingItemList = list; }
}
