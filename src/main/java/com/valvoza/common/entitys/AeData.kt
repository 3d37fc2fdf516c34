/*
 * Models the paged payload of an account-flow response: pagination counters and the next-page URL
 * from the server, plus that page's records, which may be null.
 */
package com.valvoza.common.entitys

import com.google.gson.annotations.SerializedName

data class AeData(
        @SerializedName("per_page") val perPage: Int = 0,
        @SerializedName("total") val total: Int = 0,
        @SerializedName("data") val data: List<AeDataItem>?,
        @SerializedName("last_page") val lastPage: Int = 0,
        @SerializedName("next_page_url") val nextPageUrl: String = "",
        @SerializedName("from") val from: Int = 0,
        @SerializedName("to") val to: Int = 0,
        @SerializedName("current_page") val currentPage: Int = 0) {


}
