/*
 * Reports a chosen second-level directory entry by parent and child index, and item view taps with
 * their selection state.
 */
package com.valvoza.shop.wxb.callback;

import android.view.View;

import com.valvoza.common.entitys.ColumnSecondDirectoryEntity;

public interface ColumnDirectoryListener {
    void onColumnDirectorySelected(ColumnSecondDirectoryEntity entity, int parentPos, int childPos);

    void onColumnViewClick(View itemView, int parentPos, int childPos, boolean isSelected);
}
