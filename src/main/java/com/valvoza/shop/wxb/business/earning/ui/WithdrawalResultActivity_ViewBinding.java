/*
 * Attaches a WithdrawalResultActivity's view fields to views found under a given root view, and
 * detaches them later. The constructor looks up each view by id and stores it on the target.
 * unbind nulls those fields and drops the target, so each binding can be unbound only once.
 */
package com.valvoza.shop.wxb.business.earning.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvoza.shop.wxb.R;

public class WithdrawalResultActivity_ViewBinding<T extends WithdrawalResultActivity> implements Unbinder {
  protected T target;

  @UiThread
  public WithdrawalResultActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.wrResultWrap = Utils.findRequiredViewAsType(source, R.id.wr_result_wrap, "field 'wrResultWrap'", LinearLayout.class);
    // The three title views take their ids from the com.valvoza.shop.zdf R class rather than this
    // module's R, so the inflated layout must hold views with those ids.
    target.wrResultBack = Utils.findRequiredViewAsType(source, com.valvoza.shop.zdf.R.id.title_back, "field 'wrResultBack'", ImageView.class);
    target.wrResultContent = Utils.findRequiredViewAsType(source, com.valvoza.shop.zdf.R.id.title_content, "field 'wrResultContent'", TextView.class);
    target.wrResultDesc = Utils.findRequiredViewAsType(source, com.valvoza.shop.zdf.R.id.title_end, "field 'wrResultDesc'", TextView.class);
    target.wrResultSuccess = Utils.findRequiredViewAsType(source, R.id.wr_success_money, "field 'wrResultSuccess'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.wrResultWrap = null;
    target.wrResultBack = null;
    target.wrResultContent = null;
    target.wrResultDesc = null;
    target.wrResultSuccess = null;

    this.target = null;
  }
}
