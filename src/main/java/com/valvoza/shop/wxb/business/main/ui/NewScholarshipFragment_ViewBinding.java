/*
 * Looks up the fragment's views by resource id in the inflated layout, stores each one in a field
 * of the target fragment, and clears those fields again on unbind. The constructor runs on the UI
 * thread with the layout's root view. Each lookup throws at once if the id is missing or the view
 * has the wrong type, so a layout change that breaks a field shows up at bind time. After unbind
 * the binding holds no target, and a second unbind throws.
 */
package com.valvoza.shop.wxb.business.main.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.valvoza.shop.wxb.R;
import com.valvoza.shop.wxb.widget.CustomScrollView;
import com.valvoza.shop.wxb.widget.StatusPagerView;

/**
 * The type parameter lets the same binding serve subclasses of the fragment, since every field is
 * written through T.
 */
public class NewScholarshipFragment_ViewBinding<T extends NewScholarshipFragment> implements Unbinder {
  /**
   * Set only between construction and unbind; null marks the bindings as already cleared.
   */
  protected T target;

  @UiThread
  public NewScholarshipFragment_ViewBinding(T target, View source) {
    this.target = target;

    // The quoted string names the field in the error thrown when source has no view with this id
    // or the view is not a SmartRefreshLayout.
    target.scholarshipNewRefresh = Utils.findRequiredViewAsType(source, R.id.scholarship_fresh_new, "field 'scholarshipNewRefresh'", SmartRefreshLayout.class);
    target.scholarshipNewScroller = Utils.findRequiredViewAsType(source, R.id.scholarship_scroller_new, "field 'scholarshipNewScroller'", CustomScrollView.class);
    target.scholarshipNewTitleWrap = Utils.findRequiredViewAsType(source, R.id.scholarship_title_wrap_new, "field 'scholarshipNewTitleWrap'", LinearLayout.class);
    target.scholarshipNewTitle = Utils.findRequiredViewAsType(source, R.id.scholarship_title_new, "field 'scholarshipNewTitle'", TextView.class);
    target.scholarshipNewRule = Utils.findRequiredViewAsType(source, R.id.scholarship_rule_new, "field 'scholarshipNewRule'", TextView.class);
    target.scholarshipNewProgress = Utils.findRequiredViewAsType(source, R.id.scholarship_progress_new, "field 'scholarshipNewProgress'", ImageView.class);
    target.scholarshipNewDivide = Utils.findRequiredViewAsType(source, R.id.scholarship_divide_new, "field 'scholarshipNewDivide'", TextView.class);
    target.scholarshipNewRealRange = Utils.findRequiredViewAsType(source, R.id.scholarship_real_range_new, "field 'scholarshipNewRealRange'", TextView.class);
    target.scholarshipNewAllRange = Utils.findRequiredViewAsType(source, R.id.scholarship_all_range_new, "field 'scholarshipNewAllRange'", TextView.class);
    target.scholarshipNewRealList = Utils.findRequiredViewAsType(source, R.id.real_range_list_new, "field 'scholarshipNewRealList'", ListView.class);
    target.scholarshipNewAllList = Utils.findRequiredViewAsType(source, R.id.all_range_list_new, "field 'scholarshipNewAllList'", ListView.class);
    target.scholarshipNewLoading = Utils.findRequiredViewAsType(source, R.id.scholarship_loading_new, "field 'scholarshipNewLoading'", StatusPagerView.class);
    // Fetched as a plain View with no cast, so any view type may carry this id.
    target.scholarshipBlankNew = Utils.findRequiredView(source, R.id.scholarship_title_blank_new, "field 'scholarshipBlankNew'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a double unbind: the second call finds target null and throws instead of
    // silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so this binding drops its reference to the fragment as well as the fragment
    // dropping its views.
    this.target = null;

    // Nulling every view field lets the view hierarchy be collected while the fragment instance
    // lives on, for example after its view is destroyed.
    target.scholarshipNewRefresh = null;
    target.scholarshipNewScroller = null;
    target.scholarshipNewTitleWrap = null;
    target.scholarshipNewTitle = null;
    target.scholarshipNewRule = null;
    target.scholarshipNewProgress = null;
    target.scholarshipNewDivide = null;
    target.scholarshipNewRealRange = null;
    target.scholarshipNewAllRange = null;
    target.scholarshipNewRealList = null;
    target.scholarshipNewAllList = null;
    target.scholarshipNewLoading = null;
    target.scholarshipBlankNew = null;
  }
}
