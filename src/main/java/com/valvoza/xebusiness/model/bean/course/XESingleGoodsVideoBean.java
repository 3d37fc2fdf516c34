/*
 * Video goods bean that adds five video strings to XEGoodsBaseBean: videoMp4, videoM3U8, videoHls,
 * videoSliceImg and videoSliceImgCompress. It uses the same plain, mask and no-argument
 * constructor pattern as the other goods beans, and inherited fields start with the base
 * no-argument defaults.
 */
package com.valvoza.xebusiness.model.bean.course;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class XESingleGoodsVideoBean extends XEGoodsBaseBean {
    private String videoHls;
    private String videoM3U8;
    private String videoMp4;
    private String videoSliceImg;
    private String videoSliceImgCompress;

    public XESingleGoodsVideoBean() {
        // Mask 31 sets all five bits, so every video string becomes "" rather than the null
        // passed.
        this(null, null, null, null, null, 31, null);
    }

    /**
     * Parameter order differs from field order: videoSliceImgCompress is the fourth argument and
     * videoSliceImg the fifth. The plain constructor keeps a null argument as null.
     */
    public XESingleGoodsVideoBean(String videoMp4, String videoM3U8, String videoHls, String videoSliceImgCompress, String videoSliceImg) {
        this.videoMp4 = videoMp4;
        this.videoM3U8 = videoM3U8;
        this.videoHls = videoHls;
        this.videoSliceImgCompress = videoSliceImgCompress;
        this.videoSliceImg = videoSliceImg;
    }

    // Bits of mask mark the arguments that take their default value
    public XESingleGoodsVideoBean(String videoMp4, String videoM3U8, String videoHls, String videoSliceImgCompress, String videoSliceImg, int mask, DefaultConstructorMarker marker) {
        // Bits follow parameter order: 1 videoMp4, 2 videoM3U8, 4 videoHls, 8
        // videoSliceImgCompress and 16 videoSliceImg. For example, mask 24 (8 + 16) blanks both
        // slice image strings and keeps the three stream strings. The marker is unused.
        this((mask & 1) != 0 ? "" : videoMp4, (mask & 2) != 0 ? "" : videoM3U8, (mask & 4) != 0 ? "" : videoHls, (mask & 8) != 0 ? "" : videoSliceImgCompress, (mask & 16) != 0 ? "" : videoSliceImg);
    }

    public final String getVideoHls() {
        return this.videoHls;
    }

    public final String getVideoM3U8() {
        return this.videoM3U8;
    }

    public final String getVideoMp4() {
        return this.videoMp4;
    }

    public final String getVideoSliceImg() {
        return this.videoSliceImg;
    }

    public final String getVideoSliceImgCompress() {
        return this.videoSliceImgCompress;
    }

    public final void setVideoHls(String videoHls) {
        this.videoHls = videoHls;
    }

    public final void setVideoM3U8(String videoM3U8) {
        this.videoM3U8 = videoM3U8;
    }

    public final void setVideoMp4(String videoMp4) {
        this.videoMp4 = videoMp4;
    }

    public final void setVideoSliceImg(String videoSliceImg) {
        this.videoSliceImg = videoSliceImg;
    }

    public final void setVideoSliceImgCompress(String videoSliceImgCompress) {
        this.videoSliceImgCompress = videoSliceImgCompress;
    }
}
