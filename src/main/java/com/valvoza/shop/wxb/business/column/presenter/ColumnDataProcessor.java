package com.valvoza.shop.wxb.business.column.presenter;

import com.valvoza.common.entitys.ColumnSecondDirectoryEntity;
import com.valvoza.xebusiness.model.bean.course.DlItem;
import com.valvoza.xebusiness.model.bean.course.DownloadListRequestParam;

import java.util.ArrayList;
import java.util.List;

/**
 * Column data for the audio play list's paging: the request for a column's next items and the
 * directory entries made of them.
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
}
