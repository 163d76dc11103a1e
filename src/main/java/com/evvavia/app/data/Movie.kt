/*
 * Parsed movie record; list fields default to empty and optional text and numbers to null, so a
 * missing list key never leaves a null list.
 */
package com.evvavia.app.data

import com.google.gson.annotations.SerializedName

class Movie(
    val id: Int = 0,
    val title: String = "",
    val image: String? = null,
    val year: Int? = null,
    val language: String? = null,
    val categories: List<String> = emptyList(),
    @SerializedName("is_new") val isNew: Boolean = false,
    val added: String? = null,
    val match: String? = null,
    val description: String? = null,
    val actors: List<String> = emptyList(),
    val servers: List<Server> = emptyList(),
    @SerializedName("skip_to") val skipTo: Int = 0,
    val logo: PlayerLogo? = null,
    @SerializedName("web_url") val webUrl: String? = null,
    @SerializedName("story_count") val storyCount: Int = 0
)
