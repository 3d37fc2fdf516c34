/*
 * Binds SpeedMenuLayout's four speed buttons, its cancel button and its menu background to their
 * views by id, and clears those fields again on unbind.
 */
package com.valvoza.shop.wxb.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvoza.shop.wxb.R;

public class SpeedMenuLayout_ViewBinding<T extends SpeedMenuLayout> implements Unbinder {
  protected T target;

  @UiThread
  public SpeedMenuLayout_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is not of the given class;
    // the quoted field name goes into that error message.
    target.mBtnSpeed1 = Utils.findRequiredViewAsType(source, R.id.btn_speed_1, "field 'mBtnSpeed1'", LinearLayout.class);
    target.mBtnSpeed2 = Utils.findRequiredViewAsType(source, R.id.btn_speed_2, "field 'mBtnSpeed2'", LinearLayout.class);
    target.mBtnSpeed3 = Utils.findRequiredViewAsType(source, R.id.btn_speed_3, "field 'mBtnSpeed3'", LinearLayout.class);
    target.mBtnSpeed4 = Utils.findRequiredViewAsType(source, R.id.btn_speed_4, "field 'mBtnSpeed4'", LinearLayout.class);
    target.mBtnCancel = Utils.findRequiredViewAsType(source, R.id.btn_cancel, "field 'mBtnCancel'", TextView.class);
    // The background is bound as a plain View, so no type check is made.
    target.mMenuBg = Utils.findRequiredView(source, R.id.menu_bg, "field 'mMenuBg'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the target reference is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mBtnSpeed1 = null;
    target.mBtnSpeed2 = null;
    target.mBtnSpeed3 = null;
    target.mBtnSpeed4 = null;
    target.mBtnCancel = null;
    target.mMenuBg = null;

    this.target = null;
  }
}
