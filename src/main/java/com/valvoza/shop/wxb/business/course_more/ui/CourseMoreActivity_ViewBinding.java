/*
 * Finds the views of the "more courses" list screen, including its toolbar, refresh layout and
 * loading pager, in a source view tree and assigns them to fields of the target activity. unbind
 * nulls those same fields and then the target. No listeners are attached, so binding and unbinding
 * only set and clear fields. The first unbind clears the target, so a second call throws.
 */
package com.valvoza.shop.wxb.business.course_more.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.valvoza.shop.wxb.R;
import com.valvoza.shop.wxb.widget.StatusPagerView;

public class CourseMoreActivity_ViewBinding<T extends CourseMoreActivity> implements Unbinder {
  protected T target;

  /**
   * Must run on the UI thread, before the activity touches any bound field.
   */
  @UiThread
  public CourseMoreActivity_ViewBinding(T target, View source) {
    this.target = target;

    // A missing id or a view of the wrong class throws at once, with the quoted field name in the
    // message.
    target.courseMoreWrap = Utils.findRequiredViewAsType(source, R.id.more_wrap, "field 'courseMoreWrap'", LinearLayout.class);
    target.courseMoreToolbar = Utils.findRequiredViewAsType(source, R.id.course_more_tool_bar, "field 'courseMoreToolbar'", Toolbar.class);
    target.courseMoreBack = Utils.findRequiredViewAsType(source, R.id.course_more_back, "field 'courseMoreBack'", ImageView.class);
    target.courseMoreTitle = Utils.findRequiredViewAsType(source, R.id.course_more_title, "field 'courseMoreTitle'", TextView.class);
    target.courseMoreContent = Utils.findRequiredViewAsType(source, R.id.course_more_content, "field 'courseMoreContent'", RecyclerView.class);
    target.courseMoreRefresh = Utils.findRequiredViewAsType(source, R.id.course_more_refresh, "field 'courseMoreRefresh'", SmartRefreshLayout.class);
    target.courseMoreLoading = Utils.findRequiredViewAsType(source, R.id.course_more_loading, "field 'courseMoreLoading'", StatusPagerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // A null target means unbind already ran, so a repeat call fails loudly instead of passing
    // silently.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.courseMoreWrap = null;
    target.courseMoreToolbar = null;
    target.courseMoreBack = null;
    target.courseMoreTitle = null;
    target.courseMoreContent = null;
    target.courseMoreRefresh = null;
    target.courseMoreLoading = null;
    // Clearing the target last leaves the guard above ready to reject any later call.
    this.target = null;
  }
}
