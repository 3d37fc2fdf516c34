/*
 * Fills list rows with wallet flow records, inflating a row only when no recycled view is given
 * and otherwise reusing the AeViewHolder kept in its tag. Each row shows the remark, the creation
 * time and a signed amount whose sign and color follow flowType.
 */
package com.valvoza.shop.wxb.common.pay.amount

import android.content.Context
import android.support.v4.content.ContextCompat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import com.valvoza.shop.wxb.R
import com.valvoza.common.entitys.AeDataItem

/**
 * 波豆收支记录列表适配器
 */
class WalletFlowAdapter(private val context: Context, private val items: List<AeDataItem>) : BaseAdapter() {

    fun getDataItem(position: Int): AeDataItem {
        return items[position]
    }

    override fun getCount(): Int = items.size

    override fun getItem(position: Int): Any = getDataItem(position)

    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val viewHolder: AeViewHolder
        var convertView = convertView
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.wr_list_item, parent, false)
            viewHolder = AeViewHolder(context, convertView)
            convertView.tag = viewHolder
        } else {
            viewHolder = convertView.tag as AeViewHolder
        }
        viewHolder.title.text = items[position].remark
        viewHolder.time.text = items[position].createdAt
        // This list never uses the state view, so it is hidden on every bind.
        viewHolder.state.visibility = View.GONE
        // Divides the amount by 100 and formats it with two decimals in the default locale, so
        // 1234 becomes "12.34".
        val aeNum = String.format("%1.2f", items[position].amount.toFloat()/100)
        val str = "${aeNum}波豆"
        var result = ""
        // flowType 1 gives a plus sign and 2 a minus sign; any other value leaves the text empty.
        if(items[position].flowType==1) {
            result = "+$str"
            viewHolder.money.setTextColor(ContextCompat.getColor(context,R.color.high_title_color))
        }else if(items[position].flowType==2) {
            result = "-$str"
            viewHolder.money.setTextColor(ContextCompat.getColor(context,R.color.mine_super_vip_bg))
        }
        viewHolder.money.text = result
        return convertView
    }
}
