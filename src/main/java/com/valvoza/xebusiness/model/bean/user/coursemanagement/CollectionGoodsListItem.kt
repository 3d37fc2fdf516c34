package com.valvoza.xebusiness.model.bean.user.coursemanagement

import com.google.gson.annotations.SerializedName

/**
 * One favorite: the goods info, its original content and the id and type it was saved under.
 */
data class CollectionGoodsListItem(
    @SerializedName("info") val info: CollectionInfo,
    @SerializedName("org_content") val orgContent: OrgContent? = null,
    @SerializedName("content_id") val contentId: String = "",
    @SerializedName("content_type") val contentType: Int = 0
)
