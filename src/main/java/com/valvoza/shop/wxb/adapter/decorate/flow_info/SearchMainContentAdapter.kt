/*
 * Binds a list of label entries to a RecyclerView, one text view per entry, and styles each row by
 * its labelFontColor string. createHolder inflates search_main_item and pads it; bindHolder then
 * sets the text, hides the view when the text is empty, and picks one of three styles: "showPrice"
 * (plain text in the price color), "linePrice" (struck-through text in the description color), or
 * any other value, which is read as a color string. Holders are recycled, so each branch rewrites
 * the paint flags, padding and layout params it uses, and every bind rewrites the background
 * drawable's fill.
 */
package com.valvoza.shop.wxb.adapter.decorate.flow_info

import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.GradientDrawable
import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.valvoza.common.entitys.LabelItemEntity
import com.valvoza.common.util.DensityUtil
import com.valvoza.shop.wxb.R
import com.valvoza.shop.wxb.base.BaseViewHolder2
import com.valvoza.shop.wxb.business.search.presenter.SearchMainContentViewHolder

/**
 * 搜索page主内容的adapter
 */
class SearchMainContentAdapter(private val context: Context, private val labels: List<LabelItemEntity>?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int = labels?.size ?: 0

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Every holder comes from createHolder, so the cast to BaseViewHolder2 holds for each
        // position.
        bindHolder(holder as BaseViewHolder2, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return createHolder(parent, viewType)
    }

    fun createHolder(parent: ViewGroup, viewType: Int): BaseViewHolder2 {
        // Inflating with a null parent means the XML root's layout params are not generated, so
        // the 12dp side and 4dp top and bottom padding is set in code instead.
        val itemView: View = View.inflate(parent.context, R.layout.search_main_item, null)
        itemView.setPadding(DensityUtil.dp2px(context, 12f), DensityUtil.dp2px(context, 4f), DensityUtil.dp2px(context, 12f), DensityUtil.dp2px(context, 4f))
        return SearchMainContentViewHolder(itemView)
    }

    fun bindHolder(holder: BaseViewHolder2, position: Int) {
        // With a null list getItemCount reports 0, so binding is not reached; the return guards it
        // anyway.
        val itemEntity: LabelItemEntity = labels?.get(position) ?: return
        val viewHolder = holder as SearchMainContentViewHolder

        if (TextUtils.isEmpty(itemEntity.labelContent)) {
            viewHolder.content!!.visibility = View.GONE
        } else {
            viewHolder.content!!.visibility = View.VISIBLE
            viewHolder.content!!.text = itemEntity.labelContent
        }

        // A fresh WRAP_CONTENT params object on each bind drops any margin a recycled view kept
        // from an earlier row.
        val params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // 设置字体颜色
        val color = if (itemEntity.labelFontColor == "showPrice") {
            // 价格
            viewHolder.content!!.paint.flags = 0
            // Visibility was set just above from labelContent, so an empty price gets no padding
            // and a -8dp left margin that shifts it 8dp to the left, while a non-empty one gets
            // 4dp top and bottom padding.
            if (viewHolder.content!!.visibility == View.GONE) {
                viewHolder.content!!.setPadding(0, 0, 0, 0)
                params.setMargins(DensityUtil.dp2px(context, -8f), 0, 0, 0)
            } else {
                viewHolder.content!!.setPadding(0, DensityUtil.dp2px(context, 4f), 0, DensityUtil.dp2px(context, 4f))
            }
            viewHolder.content!!.layoutParams = params
            ContextCompat.getColor(context, R.color.price_color)
        } else if (itemEntity.labelFontColor == "linePrice") {
            // 划线价
            viewHolder.content!!.paint.flags = Paint.ANTI_ALIAS_FLAG or Paint.STRIKE_THRU_TEXT_FLAG
            if (viewHolder.content!!.visibility == View.GONE) {
                viewHolder.content!!.setPadding(0, 0, 0, 0)
                params.setMargins(DensityUtil.dp2px(context, -8f), 0, 0, 0)
            } else {
                viewHolder.content!!.setPadding(0, DensityUtil.dp2px(context, 4f), 0, DensityUtil.dp2px(context, 4f))
            }
            viewHolder.content!!.layoutParams = params
            ContextCompat.getColor(context, R.color.knowledge_item_desc_color)
        } else {
            // A plain label: the strike-through, padding and margins a price left on this view go.
            viewHolder.content!!.paint.flags = viewHolder.content!!.paint.flags and Paint.STRIKE_THRU_TEXT_FLAG.inv() or Paint.ANTI_ALIAS_FLAG
            viewHolder.content!!.setPadding(DensityUtil.dp2px(context, 12f), DensityUtil.dp2px(context, 4f), DensityUtil.dp2px(context, 12f), DensityUtil.dp2px(context, 4f))
            viewHolder.content!!.layoutParams = params
            // A 4-character color has each digit doubled, so "#f00" becomes "#ff0000". Any string
            // parseColor cannot read throws IllegalArgumentException.
            val fontColorValue = if (itemEntity.labelFontColor.length == 4) {
                itemEntity.labelFontColor.let { "#" + it.substring(1).map { c -> "$c$c" }.joinToString("") }
            } else {
                itemEntity.labelFontColor
            }
            // 设为6位数
            Color.parseColor(fontColorValue)
        }
        // 设置字体颜色
        viewHolder.content!!.setTextColor(color)

        // 设置背景颜色
        val gd= viewHolder.content!!.background as GradientDrawable
        // The fill is parsed from labelBackground unless labelBackground is "linePrice" or
        // labelFontColor is "showPrice"; those cases get the transparent color.
        val colorBackground = if (itemEntity.labelBackground != "linePrice" && itemEntity.labelFontColor != "showPrice") {
            val backgroundValue: String
            backgroundValue = if (itemEntity.labelBackground.length == 4) {
                // The same digit doubling as for the font color; a malformed value throws from
                // parseColor.
                itemEntity.labelBackground.let { "#" + it.substring(1).map { c -> "$c$c" }.joinToString("") }
            } else {
                itemEntity.labelBackground
            }
            Color.parseColor(backgroundValue)
        } else {
            ContextCompat.getColor(context, R.color.self_transparent)
        }
        val borderColor: Int = ContextCompat.getColor(context, R.color.self_transparent)
        // A 1-pixel transparent stroke replaces any border the drawable kept from its layout or an
        // earlier bind.
        gd.setStroke(1, borderColor)
        gd.setColor(colorBackground)
        if (viewHolder.content!!.visibility == View.VISIBLE) {
            viewHolder.content!!.background = gd
        }

    }
}
