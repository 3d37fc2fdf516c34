/*
 * Fills the wrap, title, "more" and ListView fields of a KnowledgeListViewHolder from the views
 * with matching ids under source, and nulls them again on unbind. A lookup throws when an id is
 * missing or the view has the wrong class. After the first unbind target is null, so unbinding
 * twice throws IllegalStateException.
 */
package com.valvoza.shop.wxb.adapter.decorate.knowledge_commodity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvoza.shop.wxb.R;

public class KnowledgeListViewHolder_ViewBinding<T extends KnowledgeListViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public KnowledgeListViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.knowledgeListWrap = Utils.findRequiredViewAsType(source, R.id.list_wrap, "field 'knowledgeListWrap'", ViewGroup.class);
    target.knowledgeListTitle = Utils.findRequiredViewAsType(source, R.id.knowledge_list_title, "field 'knowledgeListTitle'", TextView.class);
    target.knowledgeListMore = Utils.findRequiredViewAsType(source, R.id.knowledge_list_more, "field 'knowledgeListMore'", TextView.class);
    // The list field is typed ListView, so the view at knowledge_list_list_view must be a ListView
    // or a subclass of it.
    target.knowledgeListView = Utils.findRequiredViewAsType(source, R.id.knowledge_list_list_view, "field 'knowledgeListView'", ListView.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.knowledgeListWrap = null;
    target.knowledgeListTitle = null;
    target.knowledgeListMore = null;
    target.knowledgeListView = null;

    this.target = null;
  }
}
