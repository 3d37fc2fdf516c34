/*
 * Audio goods bean that adds to XEGoodsBaseBean several audio URL strings (audioUrl,
 * audioCompressUrl, audioM3U8, previewAudioM3U8 and previewAudioUrl), plus play count, play time
 * and tryAudioLength. Construction follows the base pattern. The plain constructor copies its
 * arguments, and the mask constructor replaces flagged ones with "" or 0. The no-argument
 * constructor sets all eight bits. Inherited fields hold the base no-argument defaults until their
 * setters are called.
 */
package com.valvoza.xebusiness.model.bean.course;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class XESingleGoodsAudioBean extends XEGoodsBaseBean {
    private String audioCompressUrl;
    private String audioM3U8;
    /**
     * audioPlayCount, audioPlayTime and tryAudioLength are plain ints that default to 0, and this
     * class fixes no unit for them.
     */
    private int audioPlayCount;
    private int audioPlayTime;
    private String audioUrl;
    private String previewAudioM3U8;
    private String previewAudioUrl;
    private int tryAudioLength;

    public XESingleGoodsAudioBean() {
        // 255 sets all eight mask bits, so each int becomes 0 and each string "", regardless of
        // the nulls passed.
        this(0, null, null, 0, null, null, 0, null, 255, null);
    }

    /**
     * Parameter order differs from field declaration order: audioPlayTime comes first and
     * previewAudioUrl last. The mask bits follow this parameter order, not the field order.
     */
    public XESingleGoodsAudioBean(int audioPlayTime, String audioCompressUrl, String audioM3U8, int audioPlayCount, String audioUrl, String previewAudioM3U8, int tryAudioLength, String previewAudioUrl) {
        this.audioPlayTime = audioPlayTime;
        this.audioCompressUrl = audioCompressUrl;
        this.audioM3U8 = audioM3U8;
        this.audioPlayCount = audioPlayCount;
        this.audioUrl = audioUrl;
        this.previewAudioM3U8 = previewAudioM3U8;
        this.tryAudioLength = tryAudioLength;
        this.previewAudioUrl = previewAudioUrl;
    }

    // Bits of mask mark the arguments that take their default value
    public XESingleGoodsAudioBean(int audioPlayTime, String audioCompressUrl, String audioM3U8, int audioPlayCount, String audioUrl, String previewAudioM3U8, int tryAudioLength, String previewAudioUrl, int mask, DefaultConstructorMarker marker) {
        // Bit 1 is audioPlayTime, 2 audioCompressUrl, 4 audioM3U8, 8 audioPlayCount, 16 audioUrl,
        // 32 previewAudioM3U8, 64 tryAudioLength and 128 previewAudioUrl. For example, mask 72 (8
        // + 64) zeroes audioPlayCount and tryAudioLength and keeps the rest.
        this((mask & 1) != 0 ? 0 : audioPlayTime, (mask & 2) != 0 ? "" : audioCompressUrl, (mask & 4) != 0 ? "" : audioM3U8, (mask & 8) != 0 ? 0 : audioPlayCount, (mask & 16) != 0 ? "" : audioUrl, (mask & 32) != 0 ? "" : previewAudioM3U8, (mask & 64) != 0 ? 0 : tryAudioLength, (mask & 128) != 0 ? "" : previewAudioUrl);
    }

    public final String getAudioCompressUrl() {
        return this.audioCompressUrl;
    }

    public final String getAudioM3U8() {
        return this.audioM3U8;
    }

    public final int getAudioPlayCount() {
        return this.audioPlayCount;
    }

    public final int getAudioPlayTime() {
        return this.audioPlayTime;
    }

    public final String getAudioUrl() {
        return this.audioUrl;
    }

    public final String getPreviewAudioM3U8() {
        return this.previewAudioM3U8;
    }

    public final String getPreviewAudioUrl() {
        return this.previewAudioUrl;
    }

    public final int getTryAudioLength() {
        return this.tryAudioLength;
    }

    public final void setAudioCompressUrl(String audioCompressUrl) {
        this.audioCompressUrl = audioCompressUrl;
    }

    public final void setAudioM3U8(String audioM3U8) {
        this.audioM3U8 = audioM3U8;
    }

    public final void setAudioPlayCount(int audioPlayCount) {
        this.audioPlayCount = audioPlayCount;
    }

    public final void setAudioPlayTime(int audioPlayTime) {
        this.audioPlayTime = audioPlayTime;
    }

    public final void setAudioUrl(String audioUrl) {
        this.audioUrl = audioUrl;
    }

    public final void setPreviewAudioM3U8(String previewAudioM3U8) {
        this.previewAudioM3U8 = previewAudioM3U8;
    }

    public final void setPreviewAudioUrl(String previewAudioUrl) {
        this.previewAudioUrl = previewAudioUrl;
    }

    public final void setTryAudioLength(int tryAudioLength) {
        this.tryAudioLength = tryAudioLength;
    }
}
