/*
 * Each entry pairs its title and image URL with srcId and srcType. All four are plain strings, so
 * a caller that needs a numeric type code must parse srcType itself.
 */
package com.valvoza.common.entitys;

/**
 * 轮播图
 */
public class ShufflingItem {
    private String title;
    private String imgUrl;
    private String srcId;
    private String srcType;

    public String getImgUrl() {
        return imgUrl;
    }

    public String getSrcId() {
        return srcId;
    }

    public String getSrcType() {
        return srcType;
    }

    public String getTitle() {
        return title;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setSrcId(String srcId) {
        this.srcId = srcId;
    }

    public void setSrcType(String srcType) {
        this.srcType = srcType;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
