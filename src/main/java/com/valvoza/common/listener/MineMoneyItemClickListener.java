package com.valvoza.common.listener;

import android.view.View;

import com.valvoza.common.entitys.MineMoneyItemInfo;

/**
 * A money entry of the user's page was tapped.
 */
public interface MineMoneyItemClickListener {
    void onItemClick(View view, MineMoneyItemInfo item);
}
