/*
 * Keeps a running comment total for one resource id and mirrors it into a TextView. After
 * register() subscribes it on the default EventBus, each CommentCountEvent whose id matches and
 * whose flag is enabled adds its count to the total, which is then formatted with units and
 * written to the view. The bus is fetched lazily on the first register or unregister call, and
 * unregister() pairs with register() to stop deliveries.
 */
package com.valvoza.shop.wxb.common;

import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.valvoza.shop.wxb.R;
import com.valvoza.shop.wxb.util.CountFormatter;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 留言数量变化的接收，数量更改
 */
public final class CommentCountPresenter {

    private TextView countView;
    private String resId;
    private int commentCount;


    /**
     * When true the bare formatted count is shown and the view is hidden at zero; otherwise the
     * count is wrapped in the comment_count_str template.
     */
    private final boolean showPlainCount;

    public CommentCountPresenter(TextView textView, String resId, int commentCount, boolean showPlainCount) {
        super();
        Intrinsics.checkParameterIsNotNull(textView, "textView");
        Intrinsics.checkParameterIsNotNull(resId, "resId");
        this.countView = textView;
        this.resId = resId;
        this.commentCount = commentCount;
        this.showPlainCount = showPlainCount;
    }

    /**
     * The isRegistered guard keeps repeated calls from registering twice, which EventBus rejects
     * with an exception.
     */
    public final void register() {
        if(!getMEventBus().isRegistered(this)){
            getMEventBus().register(this);
        }
    }

    public final void unregister() {
        if(getMEventBus().isRegistered(this)){
            getMEventBus().unregister(this);
        }
    }

    private final String TAG = "CommentCounts";

    public final int getCommentCount() {
        return this.commentCount;
    }

    @Subscribe
    public final void onEventMainThread(CommentCountEvent event) {
        Intrinsics.checkParameterIsNotNull(event, "event");
        Log.d("CommentCounts", "onEventMainThread -- count = " + event.getCount() + " -- commentCount = " + this.commentCount) ;
        if(Intrinsics.areEqual(event.getResId(), this.resId) && event.isEnabled()) {
            // The count is added, so events carry deltas: a total of 5 and an event of -1 gives 4.
            this.commentCount += event.getCount();
            Log.d("CommentCounts", "onEventMainThread -- commentCount = " + this.commentCount) ;

            String countStr = CountFormatter.formatCountWithUnit(countView.getContext(), this.commentCount);
            countStr = this.showPlainCount ? countStr : String.format(countView.getContext().getString(R.string.comment_count_str), countStr);
            // At zero or below the text is cleared rather than showing a zero.
            countView.setText( commentCount > 0? countStr :"");
            if(this.showPlainCount) {
                // Only the plain style hides the view when the count reaches zero.
                countView.setVisibility(commentCount > 0? View.VISIBLE : View.GONE);
            }

        }
    }

    private final Lazy eventBusLazy = LazyKt.lazy(new Function0<EventBus>() {
        @Override
        public final EventBus invoke() {
            Log.d(TAG, "onEventMainThread -- commentCount = " + getCommentCount()) ;
            return EventBus.getDefault();
        }
    });

    private final EventBus getMEventBus() {
        return (EventBus)this.eventBusLazy.getValue();
    }
}
