/*
 * Looks up the course image-text screen's views in a source view tree and stores each one in a
 * field of the target activity, so the activity never calls findViewById itself. Taps on the
 * comment-count view are forwarded to the activity's onClick through a debouncing listener. The
 * constructor fills every field at once, and unbind later nulls them, detaches that listener and
 * drops the target. Each instance supports exactly one unbind, because a second call finds the
 * target already cleared and throws.
 */
package com.valvoza.shop.wxb.business.course.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valvoza.shop.wxb.R;
import com.valvoza.shop.wxb.widget.CommonBuyView;
import com.valvoza.shop.wxb.widget.CommonTitleView;
import com.valvoza.shop.wxb.widget.PushScrollView;
import com.valvoza.shop.wxb.widget.StatusPagerView;
import com.valvoza.shop.wxb.widget.autotextview.AutofitTextView;

public class CourseImageTextActivity_ViewBinding<T extends CourseImageTextActivity> implements Unbinder {
  protected T target;

  /**
   * Holds the comment-count view untyped, separately from the target's field, so unbind can still
   * remove its click listener after the target's fields are nulled.
   */
  private View commentCountView;

  @UiThread
  public CourseImageTextActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another class, and the quoted text
    // names the field in that error, so a layout change surfaces when the activity binds rather
    // than later as a null field.
    target.itWrap = Utils.findRequiredViewAsType(source, R.id.it_wrap, "field 'itWrap'", FrameLayout.class);
    target.itPushScrollView = Utils.findRequiredViewAsType(source, R.id.it_push_scrollview, "field 'itPushScrollView'", PushScrollView.class);
    target.itBg = Utils.findRequiredViewAsType(source, R.id.it_title_bg, "field 'itBg'", SimpleDraweeView.class);
    target.itBack = Utils.findRequiredViewAsType(source, R.id.it_title_back, "field 'itBack'", ImageView.class);
    target.itToolbar = Utils.findRequiredViewAsType(source, R.id.it_common_title_view, "field 'itToolbar'", CommonTitleView.class);
    target.itTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'itTitle'", TextView.class);
    target.itCollection = Utils.findRequiredViewAsType(source, R.id.btn_collect, "field 'itCollection'", ImageView.class);
    target.itShare = Utils.findRequiredViewAsType(source, R.id.btn_share, "field 'itShare'", ImageView.class);
    target.itDesc = Utils.findRequiredViewAsType(source, R.id.play_num, "field 'itDesc'", TextView.class);
    // Fetched untyped first because the same view is needed both as the typed field and as the
    // click source; castView then checks that it is a TextView.
    commentCountView = Utils.findRequiredView(source, R.id.tv_comment_count, "field 'commentCountTv' and method 'onClick'");
    target.commentCountTv = Utils.castView(commentCountView, R.id.tv_comment_count, "field 'commentCountTv'", TextView.class);
    // The debouncing listener drops taps that arrive before the previous one has finished
    // dispatching, so quick double taps reach onClick once.
    commentCountView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        // Uses the final constructor parameter, not this.target, so the listener keeps pointing at
        // the activity even after unbind clears the field, which is why unbind must remove it.
        target.onClick(view);
      }
    });
    target.itOrgContent = Utils.findRequiredViewAsType(source, R.id.image_text_org_content, "field 'itOrgContent'", WebView.class);
    target.itBuy = Utils.findRequiredViewAsType(source, R.id.image_text_buy, "field 'itBuy'", CommonBuyView.class);
    target.itLoading = Utils.findRequiredViewAsType(source, R.id.image_text_loading, "field 'itLoading'", StatusPagerView.class);
    target.itTryDesc = Utils.findRequiredViewAsType(source, R.id.it_try_desc, "field 'itTryDesc'", AutofitTextView.class);
    target.itWithColumnWrap = Utils.findRequiredViewAsType(source, R.id.with_column_wrap, "field 'itWithColumnWrap'", FrameLayout.class);
    target.itWithColumnIcon = Utils.findRequiredViewAsType(source, R.id.with_column_icon, "field 'itWithColumnIcon'", SimpleDraweeView.class);
    target.itWithColumnTitle = Utils.findRequiredViewAsType(source, R.id.with_column_title, "field 'itWithColumnTitle'", TextView.class);
    target.itWithColumnDesc = Utils.findRequiredViewAsType(source, R.id.with_column_desc, "field 'itWithColumnDesc'", TextView.class);
    target.itTryBottom = Utils.findRequiredViewAsType(source, R.id.image_text_try_bottom, "field 'itTryBottom'", TextView.class);
    target.itBottomWrap = Utils.findRequiredViewAsType(source, R.id.bottom_wrap, "field 'itBottomWrap'", LinearLayout.class);
  }

  /**
   * Must run at most once: the first call clears the target, and any later call throws
   * IllegalStateException.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.itWrap = null;
    target.itPushScrollView = null;
    target.itBg = null;
    target.itBack = null;
    target.itToolbar = null;
    target.itTitle = null;
    target.itCollection = null;
    target.itShare = null;
    target.itDesc = null;
    target.commentCountTv = null;
    target.itOrgContent = null;
    target.itBuy = null;
    target.itLoading = null;
    target.itTryDesc = null;
    target.itWithColumnWrap = null;
    target.itWithColumnIcon = null;
    target.itWithColumnTitle = null;
    target.itWithColumnDesc = null;
    target.itTryBottom = null;
    target.itBottomWrap = null;

    // Detaching comes before dropping the reference, otherwise the view's listener would keep the
    // activity reachable.
    commentCountView.setOnClickListener(null);
    commentCountView = null;
    this.target = null;
  }
}
