package com.evvavia.app.data

import com.google.gson.annotations.SerializedName

/** One episode inside a season. */
class Episode(
    val id: Int = 0,
    val season: Int = 0,
    val episode: Int = 0,
    val title: String? = null,
    @SerializedName("full_title") val fullTitle: String? = null,
    val image: String? = null,
    @SerializedName("skip_to") val skipTo: Int = 0,
    val logo: PlayerLogo? = null,
    val servers: List<Server> = emptyList(),
    val added: String? = null,
    @SerializedName("web_url") val webUrl: String? = null,
)
