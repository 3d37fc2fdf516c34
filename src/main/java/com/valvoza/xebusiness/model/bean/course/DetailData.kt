package com.valvoza.xebusiness.model.bean.course

import com.google.gson.annotations.SerializedName

//课程详情返回实体
data class DetailData(
    /*商品信息*/
    @SerializedName("resource_info")
    val resourceInfo: ResourceInfo,

    @SerializedName("share_info")
    val shareInfo: ShareInfo,

    /**是否可访问*/
    @SerializedName("available")
    val available:Boolean = false,
    /**收藏信息*/
    @SerializedName("favorites_info")
    val favoritesInfo:FavoritesInfo,

    /*产品信息*/
    @SerializedName("product_info")
    val productInfo: ProductInfo,

    @SerializedName("marketing_activity")
    val marketingActivity: MarketingActivity,

    @SerializedName("send_friend")
    val sendFriend: SendFriend,

    @SerializedName("distribute_info")
    val distributeInfo: DistributeInfo,

    /**是否免费*/
    @SerializedName("is_free")
    val isFree: Int = -1,

    /**资源id*/
    @SerializedName("resource_id")
    val resourceId: String = "",

    /**单图文的图文内容*/
    @SerializedName("content")
    val content: String = "",

    @SerializedName("audio_play_time")
    val audioPlayTime: Int = 0,

    @SerializedName("audio_compress_url")
    val audioCompressUrl: String = "",

    /**售卖状态*/
    @SerializedName("sale_status")
    val saleStatus: Int = -1,

    /**浏览量*/
    @SerializedName("view_count")
    val viewCount: Int = 0,

    /**封面图*/
    @SerializedName("img_url")
    val imgUrl: String = "",

    @SerializedName("audio_m3u8")
    val audioM3U8: String = "",

    @SerializedName("audio_play_count")
    val audioPlayCount: Int = 0,

    @SerializedName("total_chapters")
    val totalChapters: Int = 0,

    @SerializedName("video_mp4")
    val videoMp4: String = "",

    @SerializedName("audio_url")
    val audioUrl: String = "",

    /**作者名字*/
    @SerializedName("author")
    val author: String = "",

    /*封面图——压缩*/
    @SerializedName("img_url_compressed")
    val imgUrlCompressed: String = "",

    @SerializedName("patch_img_url")
    val patchImgUrl: String = "",

    @SerializedName("video_m3u8")
    val videoM3U8: String = "",

    /**课程开课时间*/
    @SerializedName("start_at")
    val startAt: String = "",

    @SerializedName("state")
    val state: Int = -1,

    /**是否试学*/
    @SerializedName("is_try")
    val isTry: Int = -1,

    @SerializedName("comment_count")
    val commentCount: Int = 0,

    @SerializedName("patch_img_url_compressed")
    val patchImgUrlCompressed: String = "",

    @SerializedName("video_hls")
    val videoHls: String = "",

    @SerializedName("payment_type")
    val paymentType: Int = 0,

    @SerializedName("title")
    val title: String = "",

    @SerializedName("epub_url")
    val ePubUrl: String = "",

    @SerializedName("has_buy")
    val hasBuy: Int = 0,

    @SerializedName("price")
    val price: Int = 0,

    @SerializedName("preview_content")
    val previewContent: String = "",

    @SerializedName("summary")
    val summary: String = "",

    @SerializedName("periodical_count")
    val periodicalCount: Int = 0,

    /**（限时付费的）过期时间*/
    @SerializedName("expire_time")
    val expireTime: String = "",

    @SerializedName("has_stock")
    val hasStock: Boolean = false,

    @SerializedName("use_svip_price")
    val useSvipPrice: Boolean = false,

    /**（限时付费的）续期多久*/
    @SerializedName("expire_renew")
    val expireRenew: String = "",

    @SerializedName("time_left")
    val timeLeft: Long = 0,

    @SerializedName("product_id")
    val productId: String = "",

    /**是否下架/停售*/
    @SerializedName("is_stop_sell")
    val isStopSell: Int = 0,

    @SerializedName("need_user_info")
    val needUserInfo: Int = 0,

    @SerializedName("favorite_count")
    val favoriteCount: Int = 0,

    @SerializedName("stock")
    val stock: String = "",

    /**划线价*/
    @SerializedName("line_price")
    val linePrice: String = "",

    @SerializedName("resource_type")
    val resourceType: Int = 0,

    /**购买量*/
    @SerializedName("purchase_count")
    val purchaseCount: Int = 0,

    @SerializedName("video_slice_img_compress")
    val videoSliceImgCompress: String = "",

    @SerializedName("video_slice_img")
    val videoSliceImg: String = "",

    @SerializedName("is_can_buy")
    val isCanBuy: Int = 0,

    @SerializedName("has_favorite")
    val hasFavorite: Int = 0,

    @SerializedName("is_related")
    val isRelated: Int = 0
)
