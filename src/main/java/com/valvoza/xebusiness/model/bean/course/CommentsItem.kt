/*
 * Holds one comment as Gson reads it from JSON, with each field filled from the snake_case key
 * named in its annotation. The src-prefixed fields hold a separate comment id, content, avatar and
 * nickname. The admin fields hold an admin flag, name and content next to the user's own.
 */
package com.valvoza.xebusiness.model.bean.course

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin also generates a no-argument constructor. Gson calls
 * it, and keys missing from the JSON keep these defaults.
 */
data class CommentsItem(
    @SerializedName("user_avatar")
    val userAvatar: String = "",
    @SerializedName("like_num")
    val likeNum: Int = 0,
    @SerializedName("comment_at")
    val commentAt: String = "",
    @SerializedName("is_praise")
    val isPraise: Boolean = false,
    @SerializedName("comment_id")
    val commentId: Int = 0,
    @SerializedName("content")
    val content: String = "",
    @SerializedName("src_content")
    val srcContent: String = "",
    @SerializedName("is_admin")
    val isAdmin: Boolean = false,
    @SerializedName("admin_content")
    val adminContent: String = "",
    @SerializedName("src_comment_id")
    val srcCommentId: Int = 0,
    @SerializedName("src_wx_avatar")
    val srcWxAvatar: String = "",
    @SerializedName("src_wx_nickname")
    val srcWxNickname: String = "",
    @SerializedName("user_id")
    val userId: String = "",
    @SerializedName("user_nickname")
    val userNickname: String = "",
    @SerializedName("admin_name")
    val adminName: String = ""
)
