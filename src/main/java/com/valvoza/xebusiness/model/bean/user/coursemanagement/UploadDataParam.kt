package com.valvoza.xebusiness.model.bean.user.coursemanagement

import com.google.gson.annotations.SerializedName

/**
 * Learning progress to push; LearningRecordRepository sends each field under the key given here.
 */
data class UploadDataParam(
    @SerializedName("agent_type") val agentType: Int = 2,
    @SerializedName("resource_id") val resourceId: String = "",
    @SerializedName("resource_type") val resourceType: Int = 0,
    @SerializedName("learn_progress") val progress: Int = 0,
    @SerializedName("org_learn_progress") val orgLearnProgress: Int = 0,
    @SerializedName("spend_time") val spendTime: Int = 0
)
