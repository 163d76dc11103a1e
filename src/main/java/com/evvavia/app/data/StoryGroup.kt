/*
 * Groups stories under one titled item; kind defaults to movie and webUrl maps web_url.
 */
package com.evvavia.app.data

import com.google.gson.annotations.SerializedName

class StoryGroup(
    val kind: String = "movie",
    val id: Int = 0,
    val title: String = "",
    val image: String? = null,
    @SerializedName("web_url") val webUrl: String? = null,
    val stories: List<Story> = emptyList()
)
