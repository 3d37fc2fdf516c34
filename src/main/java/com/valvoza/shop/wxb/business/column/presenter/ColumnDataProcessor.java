package com.valvoza.shop.wxb.business.column.presenter;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.valvoza.common.entitys.ColumnSecondDirectoryEntity;
import com.valvoza.common.entitys.ExpandableItem;
import com.valvoza.common.entitys.ExpandableLevel;
import com.valvoza.xebusiness.model.bean.course.BigColumnListItemData;
import com.valvoza.xebusiness.model.bean.course.DlItem;
import com.valvoza.xebusiness.model.bean.course.DownloadListRequestParam;
import com.valvoza.xebusiness.model.bean.course.GoodsData;
import com.valvoza.xebusiness.model.bean.course.ProductInfoData;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Column data: for the audio play list's paging, the request for a column's next items and the
 * directory entries made of them; for the column pages, the directory's rows made of its goods
 * lists: flat entries (ColumnSecondDirectoryEntity) for columns and memberships, levels with their
 * rows for big columns. Each entry carries its column, big column and whether it is bought (hasBuy 1).
 */
public final class ColumnDataProcessor {

    private static final ColumnDataProcessor instance = new ColumnDataProcessor();

    private ColumnDataProcessor() {
    }

    public static ColumnDataProcessor getInstance() {
        return instance;
    }

    /** The items of a goods after lastId ("" for the first page), of the given resource types. */
    public DownloadListRequestParam createDownloadListRequestParam(String goodsId, int goodsType, int pageSize,
                                                                  int[] downloadType, String lastId) {
        DownloadListRequestParam param = new DownloadListRequestParam();
        param.setGoodsId(goodsId);
        param.setGoodsType(goodsType);
        param.setPageSize(pageSize);
        param.setDownloadType(downloadType);
        param.setLastId(lastId);
        return param;
    }

    /** Directory entries of a column's items, each carrying the column it belongs to. */
    public List<ColumnSecondDirectoryEntity> convertToDirectoryEntities(List<DlItem> items, String columnTitle,
                                                                       String columnId, String bigColumnId, int hasBuy) {
        List<ColumnSecondDirectoryEntity> entities = new ArrayList<>();
        if (items == null) {
            return entities;
        }
        for (DlItem item : items) {
            ColumnSecondDirectoryEntity entity = new ColumnSecondDirectoryEntity();
            entity.setApp_id(item.getAppId());
            entity.setResource_id(item.getResourceId());
            entity.setResource_type(item.getResourceType());
            entity.setTitle(item.getTitle());
            entity.setAudio_url(item.getAudioUrl());
            entity.setAudio_length(item.getAudioLength());
            entity.setIsTry(item.isTry());
            entity.setIsHasBuy(hasBuy);
            entity.setColumnId(columnId);
            entity.setBigColumnId(bigColumnId);
            entity.setColumnTitle(columnTitle);
            entities.add(entity);
        }
        return entities;
    }

    private static <T extends ColumnSecondDirectoryEntity> T fill(T entry, GoodsData goods, String columnTitle,
                                                                  String columnId, String bigColumnId, int hasBuy) {
        entry.setApp_id(goods.getAppId());
        entry.setResource_id(goods.getResourceId());
        entry.setResource_type(goods.getResourceType());
        entry.setTitle(goods.getTitle());
        entry.setImg_url(goods.getImgUrl());
        entry.setAudio_url(goods.getAudioUrl());
        entry.setAudio_length(goods.getAudioLength());
        entry.setVideo_url(goods.getVideoUrl());
        entry.setVideo_length(goods.getVideoLength());
        entry.setIsTry(goods.isTry());
        entry.setIsHasBuy(hasBuy);
        entry.setColumnId(columnId);
        entry.setBigColumnId(bigColumnId);
        entry.setColumnTitle(columnTitle);
        return entry;
    }

    /** The flat directory entries of a column's (or membership's) page of goods. */
    public List<ColumnSecondDirectoryEntity> toSecondDirectoryEntities(List<GoodsData> goods, String columnTitle,
                                                                       String columnId, String bigColumnId, int hasBuy) {
        List<ColumnSecondDirectoryEntity> entries = new ArrayList<>();
        if (goods != null) {
            for (GoodsData g : goods) {
                entries.add(fill(new ColumnSecondDirectoryEntity(), g, columnTitle, columnId, bigColumnId, hasBuy));
            }
        }
        return entries;
    }

    private static ExpandableItem row(GoodsData goods, String columnTitle, String columnId, String bigColumnId, int hasBuy,
                                      String lastId, boolean allShow) {
        ExpandableItem item = fill(new ExpandableItem(1), goods, columnTitle, columnId, bigColumnId, hasBuy);
        item.setLastId(lastId);
        item.setProductID(columnId);
        item.setAllShow(allShow);
        return item;
    }

    /** Resource rows (item type 1) of a column page; lastId is the page's cursor, allShow whether their level's header shows. */
    public List<ExpandableItem> toExpandableItems(List<GoodsData> goods, String columnTitle, String columnId, String bigColumnId,
                                                  int hasBuy, String lastId, boolean allShow) {
        List<ExpandableItem> items = new ArrayList<>();
        if (goods != null) {
            for (GoodsData g : goods) {
                items.add(row(g, columnTitle, columnId, bigColumnId, hasBuy, lastId, allShow));
            }
        }
        return items;
    }

    /**
     * A page of a big column's resources, grouped into one level per column (the goods' product_info;
     * without one, the big column itself). columnIds holds the columns that have a level in this page.
     */
    public List<MultiItemEntity> buildBigColumnItems(List<GoodsData> goods, String bigColumnId, boolean bought,
                                                     Set<String> columnIds, String title) {
        List<MultiItemEntity> levels = new ArrayList<>();
        if (goods == null) {
            return levels;
        }
        for (GoodsData g : goods) {
            ProductInfoData column = g.getProductInfo();
            String columnId = column == null ? bigColumnId : column.getGoodsId();
            String columnTitle = column == null ? title : column.getTitle();
            if (columnIds.add(columnId)) {
                levels.add(new ExpandableLevel(columnId, bigColumnId, columnTitle, column == null ? 0 : column.getPeriodicalCount(), true));
            }
            for (MultiItemEntity level : levels) {
                if (((ExpandableLevel) level).getResource_id().equals(columnId)) {
                    ((ExpandableLevel) level).addSubItem(row(g, columnTitle, columnId, bigColumnId, bought ? 1 : 0, "", true));
                }
            }
        }
        for (MultiItemEntity level : levels) {
            List<ExpandableItem> rows = ((ExpandableLevel) level).getSubItems();
            rows.get(0).setFirstItem(true);
            rows.get(rows.size() - 1).setLastItem(true);
        }
        return levels;
    }

    /** A column picked alone: its level with no header, a load row (its first page comes on expanding) and the pack-up bar. */
    public List<MultiItemEntity> toLevels(BigColumnListItemData column, String bigColumnId) {
        ExpandableLevel level = new ExpandableLevel(column.getResourceId(), bigColumnId, column.getTitle(), column.getPeriodicalCount(), false);
        for (int type : new int[]{3, 2}) {
            ExpandableItem row = new ExpandableItem(type);
            row.setColumnId(column.getResourceId());
            row.setBigColumnId(bigColumnId);
            row.setProductID(column.getResourceId());
            level.addSubItem(row);
        }
        List<MultiItemEntity> levels = new ArrayList<>();
        levels.add(level);
        return levels;
    }
}
