/*
 * Pairs a DlGoodsInfo with a nullable list of DlItem, read through Gson from goods_info and list.
 */
package com.valvoza.xebusiness.model.bean.course

import com.google.gson.annotations.SerializedName

data class DlData(
    @SerializedName("goods_info") val goodsInfo: DlGoodsInfo,
    @SerializedName("list") val list: List<DlItem>?
)
