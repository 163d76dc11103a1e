package com.evvavia.app.data

import com.google.gson.annotations.SerializedName

/** ───────── تحديث التطبيق ───────── */

class UpdateInfo(
    @SerializedName("latest_code") val latestCode: Int = 0,
    @SerializedName("latest_name") val latestName: String? = null,
    val available: Boolean = false,
    /** تحديث إجباري */
    val required: Boolean = false,
    val url: String? = null,
    val message: String? = null
)
