/*
 * Movie reply with similar titles; episodeId and seriesId stay null unless the JSON supplies them.
 */
package com.evvavia.app.data

import com.google.gson.annotations.SerializedName

class MovieResponse : BaseResponse() {
    var movie: Movie? = null
        private set
    val similar: List<Movie> = emptyList()
    @SerializedName("episode_id") var episodeId: Int? = null
        private set
    @SerializedName("series_id") var seriesId: Int? = null
        private set
}
