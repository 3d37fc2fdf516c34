package com.valvoza.common.listener;

import android.view.View;

/** Told which row of a list was tapped, by its position. */
public interface IndexedClickListener {
    void onItemClick(View view, int position);
}
