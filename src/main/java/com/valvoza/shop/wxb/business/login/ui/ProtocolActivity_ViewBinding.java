/*
 * Connects a ProtocolActivity to its layout. The constructor finds the web view and header by id
 * and stores them in the target's fields. It also sends the back view's clicks to the target's
 * onViewClicked. unbind() undoes each of these steps and then drops the target.
 */
package com.valvoza.shop.wxb.business.login.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvoza.shop.wxb.R;

/**
 * Binds ProtocolActivity's web view and header and routes back-button clicks to onViewClicked.
 * unbind() may run only once per instance.
 */
public class ProtocolActivity_ViewBinding<T extends ProtocolActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so that unbind can detach the click listener that the constructor set, because this
   * view is not stored on the target.
   */
  private View protocolBackView;

  @UiThread
  public ProtocolActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // The quoted text names the field in the error raised when the id is missing or the view has
    // another class.
    target.protocolContent = Utils.findRequiredViewAsType(source, R.id.protocol_content, "field 'protocolContent'", WebView.class);
    target.loginHeader = Utils.findRequiredViewAsType(source, R.id.login_header_new, "field 'loginHeader'", FrameLayout.class);
    View view = Utils.findRequiredView(source, R.id.protocol_back, "method 'onViewClicked'");
    protocolBackView = view;
    // The debouncing listener drops a click that comes right after another, so a quick double tap
    // calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target also serves as the bound flag, since it is null only after unbind has run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.protocolContent = null;
    target.loginHeader = null;

    // Removing the listener lets go of the anonymous class, which holds the target.
    protocolBackView.setOnClickListener(null);
    protocolBackView = null;

    this.target = null;
  }
}
