package com.valvoza.shop.wxb.adapter.list;

import android.widget.BaseAdapter;

/**
 * The rows LinearLayoutForListView lays out one under another (getCount, getView).
 */
public abstract class ListItemAdapter extends BaseAdapter {
}
