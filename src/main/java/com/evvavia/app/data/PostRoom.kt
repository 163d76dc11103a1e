package com.evvavia.app.data

import com.google.gson.annotations.SerializedName

/** A post's watch-together room. */
class PostRoom(
    val comment: Boolean = false,
    val solo: Boolean = false,
    val code: String = "",
    val active: Boolean = false,
    val viewer: String? = null,
    val friend: Boolean = false,
    val kind: String = "movie",
    val title: String = "",
    val season: Int = 0,
    val episode: Int = 0,
    val year: Int? = null,
    val language: String? = null,
    @SerializedName("movie_id") val movieId: Int = 0,
    @SerializedName("channel_id") val channelId: Int = 0,
    @SerializedName("series_id") val seriesId: Int = 0,
)
