package com.valvoza.xebusiness.model.bean.user.coursemanagement

import com.google.gson.annotations.SerializedName

/*
 *  类描述：收藏列表实体
 */
data class CollectionListData(
    /**
     *  收藏列表
     */
    @SerializedName("goods_list")
    val goodsList: List<CollectionGoodsListItem>?,
)
