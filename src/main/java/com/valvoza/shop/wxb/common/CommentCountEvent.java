/*
 * Holds a resource id, a count delta and an enabled flag, read-only after construction, for
 * CommentCountPresenter to add to its total.
 */
package com.valvoza.shop.wxb.common;

import kotlin.jvm.internal.Intrinsics;

/**
 * 留言数量变化事件
 */
public final class CommentCountEvent {

    private int count;
    private boolean enabled;
    private String resId;


    /**
     * Rejects a null resId with an exception before any field is set.
     */
    public CommentCountEvent(String resId, int count, boolean enabled) {
        super();
        Intrinsics.checkParameterIsNotNull(resId, "resId");
        this.resId = resId;
        this.count = count;
        this.enabled = enabled;
    }

    public final String getResId() {
        return this.resId;
    }


    public final int getCount() {
        return this.count;
    }

    public final boolean isEnabled() {
        return this.enabled;
    }

}
