/*
 * Describes one channel for Gson, mapping category_id and stream_url by name, with type defaulting
 * to hls.
 */
package com.evvavia.app.data

import com.google.gson.annotations.SerializedName

class Channel(
    val id: Int = 0,
    val name: String = "",
    val logo: String? = null,
    @SerializedName("category_id") val categoryId: Int? = null,
    val description: String? = null,
    @SerializedName("stream_url") val streamUrl: String = "",
    val type: String = "hls",
)
