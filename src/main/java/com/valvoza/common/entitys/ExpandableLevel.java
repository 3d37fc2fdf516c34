package com.valvoza.common.entitys;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;

/**
 * A column inside a big column's directory (item type 0) with its rows as sub items. allShow: the
 * level's header row is shown ("all" of the big column); a column picked alone shows only its rows,
 * loaded childPageSize at a time (childPage counts the pages asked for).
 */
public class ExpandableLevel extends AbstractExpandableItem<ExpandableItem> implements MultiItemEntity {
    private String resource_id;
    private String bigColumnId;
    private String title;
    private int periodical_count;
    private boolean allShow;
    private int childPage = 1;
    private int childPageSize = 20;

    public ExpandableLevel(String resourceId, String bigColumnId, String title, int periodicalCount, boolean allShow) {
        this.resource_id = resourceId;
        this.bigColumnId = bigColumnId;
        this.title = title;
        this.periodical_count = periodicalCount;
        this.allShow = allShow;
        mSubItems = new ArrayList<>();
    }

    @Override
    public int getItemType() {
        return 0;
    }

    public String getResource_id() {
        return resource_id;
    }

    public String getBigColumnId() {
        return bigColumnId;
    }

    public String getTitle() {
        return title;
    }

    public int getPeriodical_count() {
        return periodical_count;
    }

    public boolean isAllShow() {
        return allShow;
    }

    public int getChildPage() {
        return childPage;
    }

    public void setChildPage(int childPage) {
        this.childPage = childPage;
    }

    public int getChildPageSize() {
        return childPageSize;
    }

    public void setChildPageSize(int childPageSize) {
        this.childPageSize = childPageSize;
    }
}
