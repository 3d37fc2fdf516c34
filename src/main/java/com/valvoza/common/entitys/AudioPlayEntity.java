/*
 * Holds one audio for the play list and its screens: its ids, texts, both urls, purchase and
 * preview flags, play progress, and the codes its detail leaves. Identity rests on resourceId
 * alone, through equals and hashCode. Lists and sets therefore treat entries built from different
 * pages or columns as one audio when their ids match. The fields named in AudioPlayTable are the
 * ones with columns in audio_play; the rest have no column there.
 */
package com.valvoza.common.entitys;

import android.text.TextUtils;

/**
 * One audio of the play list: what the player plays (play url, or the preview's when not bought),
 * what the screens show, and the state the detail gives it. Two entries are the same audio when
 * their resource ids are, so a page that arrives twice queues nothing new.
 */
public class AudioPlayEntity {
    private String appId;
    /**
     * The only field equals and hashCode read; columnId, index and the flags don't count.
     */
    private String resourceId;
    /**
     * columnId and bigColumnId are kept as given. Only columnId has a column (column_id) in
     * AudioPlayTable.
     */
    private String columnId;
    private String bigColumnId;
    private String title;
    private String content;
    /**
     * Stored under play_url in audio_play; tryPlayUrl below has no column there.
     */
    private String playUrl;
    private String tryPlayUrl;
    private String imgUrl;
    private String imgUrlCompressed;
    private String createAt;
    private String updateAt;
    private String productsTitle;
    private String shareUrl;
    private String flowId;
    private int index;
    /**
     * Stored as current_play_state, and state below as state; the class itself gives neither value
     * a meaning.
     */
    private int currentPlayState;
    private int state;
    /**
     * hasBuy and isTry are int flags, like the directory entries' isHasBuy and isTry; only hasBuy
     * has a column, has_buy.
     */
    private int hasBuy;
    private int isTry;
    /**
     * progress and maxProgress go to the progress and max_progress columns, which keep where the
     * audio was left.
     */
    private int progress;
    private int maxProgress;
    /** Seconds. */
    private int totalDuration;
    /** 0 the detail loaded, 1 it failed, 3004 the audio is gone, -1 not asked yet. */
    private int code;
    /** 0 playable, 2 off the shelf, 3 no longer sold, 4 not on sale yet, 3004 gone. */
    private int resourceStateCode;
    private int hasFavorite;
    private int price;
    private int playCount;
    private int commentCount;
    private boolean free;
    private boolean cache;
    private boolean localResource;
    /** Play it as soon as its url is known. */
    private boolean play;
    /**
     * playing and play are set independently; nothing in the class keeps them in step.
     */
    private boolean playing;
    private boolean jumpColumn;

    /**
     * Two entries are equal when their resourceIds match under TextUtils.equals, which also counts
     * two null ids as equal. Example: the same audio reached from columns "a" and "b", with
     * resourceId "r1" in both, compares equal, so the second arrival is seen as already queued.
     */
    @Override
    public boolean equals(Object o) {
        return o instanceof AudioPlayEntity && TextUtils.equals(resourceId, ((AudioPlayEntity) o).resourceId);
    }

    /**
     * Matches equals: equal ids give equal hashes, and every null id hashes to 0.
     */
    @Override
    public int hashCode() {
        return resourceId == null ? 0 : resourceId.hashCode();
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getResourceId() {
        return resourceId;
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }

    public String getColumnId() {
        return columnId;
    }

    public void setColumnId(String columnId) {
        this.columnId = columnId;
    }

    public String getBigColumnId() {
        return bigColumnId;
    }

    public void setBigColumnId(String bigColumnId) {
        this.bigColumnId = bigColumnId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getPlayUrl() {
        return playUrl;
    }

    public void setPlayUrl(String playUrl) {
        this.playUrl = playUrl;
    }

    public String getTryPlayUrl() {
        return tryPlayUrl;
    }

    public void setTryPlayUrl(String tryPlayUrl) {
        this.tryPlayUrl = tryPlayUrl;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setImgUrlCompressed(String imgUrlCompressed) {
        this.imgUrlCompressed = imgUrlCompressed;
    }

    public String getCreateAt() {
        return createAt;
    }

    public void setCreateAt(String createAt) {
        this.createAt = createAt;
    }

    public String getUpdateAt() {
        return updateAt;
    }

    public void setUpdateAt(String updateAt) {
        this.updateAt = updateAt;
    }

    public String getProductsTitle() {
        return productsTitle;
    }

    public void setProductsTitle(String productsTitle) {
        this.productsTitle = productsTitle;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public void setFlowId(String flowId) {
        this.flowId = flowId;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getCurrentPlayState() {
        return currentPlayState;
    }

    public void setCurrentPlayState(int currentPlayState) {
        this.currentPlayState = currentPlayState;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getHasBuy() {
        return hasBuy;
    }

    public void setHasBuy(int hasBuy) {
        this.hasBuy = hasBuy;
    }

    public int getIsTry() {
        return isTry;
    }

    public void setIsTry(int isTry) {
        this.isTry = isTry;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public int getMaxProgress() {
        return maxProgress;
    }

    public void setMaxProgress(int maxProgress) {
        this.maxProgress = maxProgress;
    }

    public void setTotalDuration(int totalDuration) {
        this.totalDuration = totalDuration;
    }

    /**
     * A new entity reads 0 here, the code for a loaded detail, until something sets -1 or another
     * code.
     */
    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    /**
     * Defaults to 0, which the field's codes read as playable.
     */
    public int getResourceStateCode() {
        return resourceStateCode;
    }

    public void setResourceStateCode(int resourceStateCode) {
        this.resourceStateCode = resourceStateCode;
    }

    public void setHasFavorite(int hasFavorite) {
        this.hasFavorite = hasFavorite;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public void setPlayCount(int playCount) {
        this.playCount = playCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public void setFree(boolean free) {
        this.free = free;
    }

    public void setCache(boolean cache) {
        this.cache = cache;
    }

    public boolean isLocalResource() {
        return localResource;
    }

    public void setLocalResource(boolean localResource) {
        this.localResource = localResource;
    }

    public boolean isPlay() {
        return play;
    }

    public void setPlay(boolean play) {
        this.play = play;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
    }

    public void setJumpColumn(boolean jumpColumn) {
        this.jumpColumn = jumpColumn;
    }

    /** The page (from 1) of its column's list the audio was played from. */
    private int playColumnPage;

    /**
     * Reads 0, below the first page, until a caller sets it.
     */
    public int getPlayColumnPage() {
        return playColumnPage;
    }

    public void setPlayColumnPage(int playColumnPage) {
        this.playColumnPage = playColumnPage;
    }
}
