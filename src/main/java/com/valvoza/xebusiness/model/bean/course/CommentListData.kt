/*
 * Holds one batch of comments with last_id, total_count and is_finished read from JSON.
 */
package com.valvoza.xebusiness.model.bean.course

import com.google.gson.annotations.SerializedName

/**
 * comments is nullable, so callers must check it before iterating.
 */
data class CommentListData(
    @SerializedName("comments")
    val comments: List<CommentsItem>?,
    @SerializedName("last_id")
    val lastId: Int = 0,
    @SerializedName("total_count")
    val totalCount: Int = 0,
    @SerializedName("is_finished")
    val isFinished: Boolean = false
)
