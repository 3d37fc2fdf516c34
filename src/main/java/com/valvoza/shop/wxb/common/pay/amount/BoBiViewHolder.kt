/*
 * Looks up the wrapper, title and content views of a coin list row once, when the holder is built,
 * and passes the row view on to BaseViewHolder2.
 */
package com.valvoza.shop.wxb.common.pay.amount

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.valvoza.shop.wxb.R
import com.valvoza.shop.wxb.base.BaseViewHolder2

/**
 * 波币列表项 ViewHolder
 */
class BoBiViewHolder(val context: Context, val itemView: View) : BaseViewHolder2(itemView) {

    val wrap = itemView.findViewById<LinearLayout>(R.id.boBiItemWrap)
    val title: TextView = itemView.findViewById(R.id.boBiTitle)
    val content: TextView = itemView.findViewById(R.id.boBiContent)
}
