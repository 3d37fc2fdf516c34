/*
 * Connects a ShufflingFigureViewHolder's banner and shadow layout fields to views found by id, and
 * sets both back to null on unbind, which may run only once.
 */
package com.valvoza.shop.wxb.adapter.decorate.shuffling_figure;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvoza.shop.wxb.R;
import com.youth.banner.Banner;

public class ShufflingFigureViewHolder_ViewBinding<T extends ShufflingFigureViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public ShufflingFigureViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // The lookup throws if the id is absent or the view has another type, so the layout must
    // contain both ids.
    target.banner = Utils.findRequiredViewAsType(source, R.id.shuffling_figure, "field 'banner'", Banner.class);
    target.rlShadow = Utils.findRequiredViewAsType(source, R.id.rl_shadow, "field 'rlShadow'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Reached on a second unbind, since the line below clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.banner = null;
    target.rlShadow = null;

    this.target = null;
  }
}
