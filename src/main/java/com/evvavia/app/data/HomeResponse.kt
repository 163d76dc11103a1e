/*
 * Reply holding six content lists; each defaults to empty, so a missing key yields an empty list
 * rather than null.
 */
package com.evvavia.app.data

import com.google.gson.annotations.SerializedName

class HomeResponse : BaseResponse() {
    val channels: List<Channel> = emptyList()
    /**
     * SerializedName maps each snake_case JSON key onto its camelCase property.
     */
    @SerializedName("movie_categories") val movieCategories: List<Category> = emptyList()
    @SerializedName("recent_movies") val recentMovies: List<Movie> = emptyList()
    val series: List<Series> = emptyList()
    @SerializedName("latest_episodes") val latestEpisodes: List<LatestEpisode> = emptyList()
    val upcoming: List<UpcomingMovie> = emptyList()
}
