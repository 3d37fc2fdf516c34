package com.valvoza.xebusiness.model.bean.course

import com.google.gson.annotations.SerializedName

/**
 * Favorite state of the goods in a detail response; CourseService copies isFavorite to the bean.
 */
data class FavoritesInfo(
    @SerializedName("is_favorite") val isFavorite: Int = 0
)
