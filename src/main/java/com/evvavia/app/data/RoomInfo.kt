/*
 * Describes a shared room and what it plays; Gson SerializedName maps snake_case keys such as
 * movie_id and skip_to onto camelCase properties.
 */
package com.evvavia.app.data

import com.google.gson.annotations.SerializedName

class RoomInfo(
    val code: String = "",
    val active: Boolean = false,
    val status: String? = null,
    @SerializedName("is_friend") val isFriend: Boolean = false,
    val kind: String = "movie",
    val title: String = "",
    val subtitle: String? = null,
    val image: String? = null,
    @SerializedName("movie_id") val movieId: Int = 0,
    @SerializedName("channel_id") val channelId: Int = 0,
    @SerializedName("series_id") val seriesId: Int = 0,
    val stream: RoomStream? = null,
    val logo: PlayerLogo? = null,
    @SerializedName("skip_to") val skipTo: Int = 0,
    val host: RoomHost? = null,
    val episodes: List<RoomEpisode> = emptyList(),
) {
    /**
     * Only a kind equal to channel counts as live, so the default movie and any other value give
     * false.
     */
    val isLive: Boolean get() = kind == "channel"
}
