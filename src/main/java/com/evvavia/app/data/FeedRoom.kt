package com.evvavia.app.data

import com.google.gson.annotations.SerializedName

/** A live room shown in the feed. */
class FeedRoom(
    val code: String = "",
    val title: String = "",
    val image: String? = null,
    val host: String = "",
    @SerializedName("host_avatar") val hostAvatar: String? = null,
    val mine: Boolean = false,
    @SerializedName("my_status") val myStatus: String? = null,
    val watching: Int = 0,
)
