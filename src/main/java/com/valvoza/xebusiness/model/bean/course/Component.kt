package com.valvoza.xebusiness.model.bean.course

import com.google.gson.annotations.SerializedName

/**
 * 组件
 */
data class Component(
        /**
         * 默认为-1
         */
        @SerializedName("payment_type")
        val paymentType: Int = -1,
        /**
         * 敬请期待(资讯),默认为空
         */
        @SerializedName("svip_tag")
        val sVipTag: String = "",
        /**
         * 系列名称,默认为空
         */
        @SerializedName("title")
        val title: String = "",
        /**
         * 默认为0
         */
        @SerializedName("is_related")
        val isRelated: Int = 0,
        /**
         * 显示的价格,默认为空
         */
        @SerializedName("show_price")
        val showPrice: String = "",
        /**
         * 图片,默认为空
         */
        @SerializedName("img_url")
        val imgUrl: String = "",
        /**
         * 默认为空
         */
        @SerializedName("line_price")
        val linePrice: String = "",
        /**
         * 年度专题,默认为空
         */
        @SerializedName("info_tag")
        val infoTag: String = "",
        /**
         * product,默认为空
         */
        @SerializedName("src_type")
        val srcType: String = "",
        /**
         * 跳转链接,默认为空
         */
        @SerializedName("jump_url")
        val jumpUrl: String = "",
        /**
         * 系列id,默认为空
         */
        @SerializedName("src_id")
        val srcId: String = "",
        /**
         * 购买数,默认为空
         */
        @SerializedName("purchase_count")
        val purchaseCount: String = "",
        /**
         * 默认为0
         * 完结状态
         * 0为完结
         */
        @SerializedName("finished_state")
        val finishedState: Int = 0,
        /**
         * 默认为0
         * 0:不显示activity；
         * 1：直播中；
         * 2:预告中
         */
        @SerializedName("alive_type")
        val aliveType: Int = 0,
        /**
         * 课程总数,默认为空
         */
        @SerializedName("resource_count")
        val resourceCount: String = "",
        /**
         * 直播开始时间,默认为空
         */
        @SerializedName("start_at")
        val startAt: String = "",
        /**
         * 直播结束时间,默认为空
         */
        @SerializedName("stop_at")
        val stopAt: String = "",
        /**
         * 默认为空
         */
        @SerializedName("alive_img_url")
        val aliveImgUrl: String = "",
        /**
         * 字体类型对应图标地址
         */
        @SerializedName("icon_url")
        val iconUrl: String = "",
        /**
         * 默认为空
         */
        @SerializedName("img_url_compressed_larger")
        val imgUrlCompressedLarger: String = "",
        /**
         * 默认为空
         */
        @SerializedName("start_at_pc")
        val startAtPc: String = "",
        /**
         * 默认为空
         */
        @SerializedName("product_name")
        val productName: String = "",
        /**
         * 系列课类型,默认为空
         * 0:常规课程；
         * 1:限量课；
         * 2:训练营；
         * 3:陪练课；
         */
        @SerializedName("period")
        val period: String = "",
        /**
         * 详细介绍,默认为空
         */
        @SerializedName("summary")
        val summary: String = "",
        /**
         * 默认为空
         */
        @SerializedName("manual_stop_at")
        val manualStopAt: String = "",
        /**
         * 默认为空
         */
        @SerializedName("view_count")
        val viewCount: String = "",
        /**
         * 直播或系列信息标签
         */
        @SerializedName("info_label")
        val infoLabel: List<InfoLabel>?,
        /**
         * 是否已经购买,默认为0
         */
        @SerializedName("has_buy")
        val hasBuy: Int = 0
)
