/*
 * Holds the title, money, time and state views of one wallet-flow row, found once so the adapter
 * can reuse them through the row's tag.
 */
package com.valvoza.shop.wxb.common.pay.amount

import android.content.Context
import android.view.View
import android.widget.TextView
import com.valvoza.shop.wxb.R

class AeViewHolder(private val context: Context, private val itemView: View) {

    val title: TextView = itemView.findViewById(R.id.wr_item_title)
    val money: TextView = itemView.findViewById(R.id.wr_item_money)
    val time: TextView = itemView.findViewById(R.id.wr_item_time)
    val state: TextView = itemView.findViewById(R.id.wr_item_state)
}
