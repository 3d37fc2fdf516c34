/*
 * Plain holder for one learning record with five text fields (id, type, title, image,
 * description), read and written only through its getters and setters.
 */
package com.valvoza.common.entitys;

/**
 * A learning record as lr_table keeps it.
 */
public class LearningRecord {

    private String lrId;

    /**
     * The type is kept as text; this class neither checks nor limits its values.
     */
    private String lrType;

    private String lrTitle;

    private String lrImg;

    private String lrDesc;

    public String getLrId() {
        return lrId;
    }

    public void setLrId(String lrId) {
        this.lrId = lrId;
    }

    public String getLrType() {
        return lrType;
    }

    public void setLrType(String lrType) {
        this.lrType = lrType;
    }

    public String getLrTitle() {
        return lrTitle;
    }

    public void setLrTitle(String lrTitle) {
        this.lrTitle = lrTitle;
    }

    public String getLrImg() {
        return lrImg;
    }

    public void setLrImg(String lrImg) {
        this.lrImg = lrImg;
    }

    public String getLrDesc() {
        return lrDesc;
    }

    public void setLrDesc(String lrDesc) {
        this.lrDesc = lrDesc;
    }

}
