/*
 * Plain holder for a label's text, background and font color. All three are kept as strings with
 * no parsing or validation, and each stays null until its setter is called.
 */
package com.valvoza.common.entitys;

public class LabelItemEntity {
    private String labelContent;
    private String labelBackground;
    private String labelFontColor;

    public String getLabelBackground() {
        return labelBackground;
    }

    public String getLabelContent() {
        return labelContent;
    }

    public String getLabelFontColor() {
        return labelFontColor;
    }

    public void setLabelBackground(String labelBackground) {
        this.labelBackground = labelBackground;
    }

    public void setLabelContent(String labelContent) {
        this.labelContent = labelContent;
    }

    public void setLabelFontColor(String labelFontColor) {
        this.labelFontColor = labelFontColor;
    }
}
