/*
 * Pairs a nullable list of Component entries with the string tags read from date_tag.
 */
package com.valvoza.xebusiness.model.bean.course

import com.google.gson.annotations.SerializedName

data class InfoComponent(
    @SerializedName("list")
    val infoComponentList: List<Component>?,
    @SerializedName("date_tag")
    val dataTag:List<String>
) {
}
