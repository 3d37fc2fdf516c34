/*
 * Finds three views of a login screen in the source view and stores them in fields of the target
 * activity, and forwards clicks on the back view to the activity's onViewClicked. Calling unbind
 * later clears those fields and the listener. The constructor runs on the UI thread, and unbind
 * works only once per binding.
 */
package com.valvoza.shop.wxb.business.login.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvoza.shop.wxb.R;

public class LoginNewActivity_ViewBinding<T extends LoginNewActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can still detach the click listener after the target's field has been
   * nulled.
   */
  private View loginBackView;

  @UiThread
  public LoginNewActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.loginHeader = Utils.findRequiredViewAsType(source, R.id.login_header_new, "field 'loginHeader'", FrameLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.login_back_new, "field 'loginBack' and method 'onViewClicked'");
    target.loginBack = Utils.castView(view, R.id.login_back_new, "field 'loginBack'", ImageView.class);
    loginBackView = view;
    // The listener is debounced, so rapid repeated taps on the back view reach onViewClicked as a
    // single call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.loginTitle = Utils.findRequiredViewAsType(source, R.id.login_title_new, "field 'loginTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call to unbind throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.loginHeader = null;
    target.loginBack = null;
    target.loginTitle = null;

    // Removing the listener drops the anonymous listener's captured reference to the target
    // activity.
    loginBackView.setOnClickListener(null);
    loginBackView = null;

    this.target = null;
  }
}
