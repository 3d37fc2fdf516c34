/*
 * Holds a form's id and content alongside a switch flag kept as an Int, defaulting to 0.
 */
package com.valvoza.xebusiness.model.bean.course

import com.google.gson.annotations.SerializedName

data class InformationData(
    @SerializedName("form_content")
    val formContent: String = "",
    @SerializedName("form_id")
    val formId: String = "",
    @SerializedName("switch")
    val switch: Int = 0
)
