package com.evvavia.app.data

import com.google.gson.annotations.SerializedName

/** One "Continue watching" entry. */
class ContinueItem(
    val kind: String = "movie",
    @SerializedName("movie_id") val movieId: Int = 0,
    @SerializedName("series_id") val seriesId: Int = 0,
    val title: String = "",
    val subtitle: String = "",
    val image: String? = null,
    val position: Long = 0,
    val duration: Long = 0,
    val percent: Int = 0,
    val next: Boolean = false,
    val label: String = "",
)
