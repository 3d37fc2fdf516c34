package com.valvoza.common.entitys;

import java.util.List;

/**
 * A column with the entries offered for download (the download screen reads it as JSON); enable:
 * some entry is not downloaded yet.
 */
public class ColumnDirectoryEntity {
    private boolean enable;
    private String title;
    private List<ColumnSecondDirectoryEntity> resource_list;

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<ColumnSecondDirectoryEntity> getResource_list() {
        return resource_list;
    }

    public void setResource_list(List<ColumnSecondDirectoryEntity> resource_list) {
        this.resource_list = resource_list;
    }
}
