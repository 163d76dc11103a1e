package com.evvavia.app.data

import com.google.gson.annotations.SerializedName

/** ───────── Series ───────── */

class Series(
    val id: Int = 0,
    val title: String = "",
    val image: String? = null,
    val year: Int? = null,
    val language: String? = null,
    val categories: List<String> = emptyList(),
    @SerializedName("season_count") val seasonCount: Int = 0,
    @SerializedName("episode_count") val episodeCount: Int = 0,
    /** نص عدد المواسم/الحلقات */
    @SerializedName("counts_text") val countsText: String? = null,
    @SerializedName("is_new") val isNew: Boolean = false,
    val match: String? = null,
    val description: String? = null,
    val actors: List<String> = emptyList(),
    @SerializedName("latest_episode_id") val latestEpisodeId: Int? = null,
    val seasons: List<Season> = emptyList(),
    @SerializedName("web_url") val webUrl: String? = null,
    /** عدد القصص — صفر إن لم توجد */
    @SerializedName("story_count") val storyCount: Int = 0
)
