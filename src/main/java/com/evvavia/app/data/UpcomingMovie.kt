package com.evvavia.app.data

import com.google.gson.annotations.SerializedName

/** ───────── قريباً ───────── */

class UpcomingMovie(
    val id: Int = 0,
    val title: String = "",
    val slug: String = "",
    val url: String? = null,
    val image: String? = null,
    val date: String = "",
    @SerializedName("date_text") val dateText: String = "",
    val countdown: String = "",
    val days: Int = 0,
    val platform: String = "",
    @SerializedName("platform_color") val platformColor: String = "#ea580c",
    val actors: List<String> = emptyList(),
    val story: String? = null
)
