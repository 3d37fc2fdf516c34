package com.valvoza.common.listener;

import com.valvoza.common.entitys.KnowledgeCommodityItem;

/** Told which knowledge goods was tapped. */
public interface KnowledgeCommodityClickListener {
    void onItemClick(KnowledgeCommodityItem item);
}
