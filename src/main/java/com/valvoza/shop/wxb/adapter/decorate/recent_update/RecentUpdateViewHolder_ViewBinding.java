/*
 * Connects a RecentUpdateViewHolder to the nine views of a recent-update block: its title bar,
 * nested ListView, avatar, sub texts and button. The constructor is marked to run on the UI thread
 * and looks up every field by id in source. unbind clears the same nine fields and forgets the
 * target, so neither the holder nor this binding still refers to those views.
 */
package com.valvoza.shop.wxb.adapter.decorate.recent_update;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valvoza.shop.wxb.R;

public class RecentUpdateViewHolder_ViewBinding<T extends RecentUpdateViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public RecentUpdateViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Utils.findRequiredViewAsType throws when the id is absent from source or the view is not of
    // the given class, and the quoted field name labels that failure.
    target.recentUpdateTitle = Utils.findRequiredViewAsType(source, R.id.recent_update_title, "field 'recentUpdateTitle'", TextView.class);
    target.recentUpdateBar = Utils.findRequiredViewAsType(source, R.id.recent_update_bar, "field 'recentUpdateBar'", LinearLayout.class);
    target.recentUpdateListView = Utils.findRequiredViewAsType(source, R.id.recent_update_sub_list, "field 'recentUpdateListView'", ListView.class);
    target.recentUpdateAvatar = Utils.findRequiredViewAsType(source, R.id.recent_update_avatar, "field 'recentUpdateAvatar'", SimpleDraweeView.class);
    target.recentUpdateSubTitle = Utils.findRequiredViewAsType(source, R.id.recent_update_sub_title, "field 'recentUpdateSubTitle'", TextView.class);
    target.recentUpdateSubDesc = Utils.findRequiredViewAsType(source, R.id.recent_update_sub_desc, "field 'recentUpdateSubDesc'", TextView.class);
    target.recentUpdateSubBtn = Utils.findRequiredViewAsType(source, R.id.recent_update_sub_btn, "field 'recentUpdateSubBtn'", TextView.class);
    target.recentUpdateBtnIcon = Utils.findRequiredViewAsType(source, R.id.btn_recent_update_icon, "field 'recentUpdateBtnIcon'", ImageView.class);
    target.btnRecentUpdateWrap = Utils.findRequiredViewAsType(source, R.id.btn_recent_update_wrap, "field 'btnRecentUpdateWrap'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guarding on a null target makes a double unbind fail loudly instead of nulling the fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recentUpdateTitle = null;
    target.recentUpdateBar = null;
    target.recentUpdateListView = null;
    target.recentUpdateAvatar = null;
    target.recentUpdateSubTitle = null;
    target.recentUpdateSubDesc = null;
    target.recentUpdateSubBtn = null;
    target.recentUpdateBtnIcon = null;
    target.btnRecentUpdateWrap = null;

    // Clearing target last lets the guard above detect the next call.
    this.target = null;
  }
}
