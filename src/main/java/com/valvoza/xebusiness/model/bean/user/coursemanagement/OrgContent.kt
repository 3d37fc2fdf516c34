package com.valvoza.xebusiness.model.bean.user.coursemanagement

import com.google.gson.annotations.SerializedName

/**
 * Content saved with a favorite; only its title is shown.
 */
data class OrgContent(
    @SerializedName("title") val title: String = ""
)
