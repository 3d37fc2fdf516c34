package com.valvoza.xebusiness.model.bean.user.coursemanagement

import com.google.gson.annotations.SerializedName

/*
 *  类描述：收藏列表组件实体
 */
data class CollectionInfo(
    /**
     * 商品原价
     */
    @SerializedName("line_price")
    val linePrice: Int = 0,
    /**
     * 直播生命周期截止时间
     */
    @SerializedName("alive_stop_at")
    val aliveStopAt: String = "",
    /**
     *  0 = 未过期 1 = 过期
     */
    @SerializedName("is_expire")
    val isExpire: Int = 0,
    /**
     *  收藏作者
     */
    @SerializedName("author")
    val author: String = "",
    /**
     *  0=正常 1=试听/体验
     */
    @SerializedName("is_try")
    val isTry: Int = 0,
    /**
     * 商品id
     */
    @SerializedName("goods_id")
    val goodsId: String = "",
    /**
     * 0 = 已上架
     * 1=下架
     */
    @SerializedName("sale_status")
    val saleStatus: Int = 0,
    /**
     * 压缩小商品图片
     */
    @SerializedName("img_url_compressed")
    val imgUrlCompressed: String = "",
    /**
     * 商品标题
     */
    @SerializedName("title")
    val title: String = "",
    /**
     *  直播生命周期状态
     */
    @SerializedName("alive_status")
    val aliveStatus: Int = 0,
    /**
     * 0 = 没购买
     * 1=购买
     */
    @SerializedName("has_buy")
    val hasBuy: Int = 0,
    /**
     * 直播生命周期开始时间
     */
    @SerializedName("alive_start_at")
    val aliveStartAt: String = "",
    /**
     * 周期更新状态，默认为0
     */
    @SerializedName("update_status")
    val updateStatus: Int = 0,
    /**
     * 商品图片
     */
    @SerializedName("img_url")
    val imgUrl: String = "",
    /**
     * 商品现价
     */
    @SerializedName("price")
    val price: Int? = 0,
    /**
     * 简介
     */
    @SerializedName("org_summary")
    val orgSummary: String = "",
    /**
     * 是否停售
     */
    @SerializedName("is_stop_sell")
    val isStopSell: Int = 0,
    /**
     * 直播+系列课 更新最新数
     */
    @SerializedName("periodical_count")
    val periodicalCount: Int? = 0,
    /**
     *   0 = 图文
     *   1 = 音频
     *   2 = 视频
     *   3 = 直播
     *   4 = 专栏
     *   5 = 线下课
     *   6 = E 书
     *   7 = 大专栏（除了 4 以外的拓展）
     *   8 = 产品包
     *   9 = 开营日历/打卡训练营
     */
    @SerializedName("goods_type")
    val goodsType: Int = 0,
    /**
     * 0 = 未下架
     * 1=下架
     */
    @SerializedName("state")
    val state: Int = 0,
    /**
     * 压缩大商品图片
     */
    @SerializedName("img_url_compressed_larger")
    val imgUrlCompressedLarger: String = "",
    /**
     *  1 = 已失效
     */
    @SerializedName("is_ineffective")
    val isIneffective: Int = 0,
)
