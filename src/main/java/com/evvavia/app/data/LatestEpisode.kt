/*
 * One episode linked to its series through seriesId; title and image may be null, while the
 * numbers default to 0.
 */
package com.evvavia.app.data

import com.google.gson.annotations.SerializedName

class LatestEpisode(
    val id: Int = 0,
    @SerializedName("series_id") val seriesId: Int = 0,
    @SerializedName("series_title") val seriesTitle: String = "",
    val season: Int = 0,
    val episode: Int = 0,
    val title: String? = null,
    val image: String? = null
)
