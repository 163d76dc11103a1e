/*
 * Movie list reply; page defaults to 1 and hasMore to false when absent.
 */
package com.evvavia.app.data

import com.google.gson.annotations.SerializedName

class MoviesResponse : BaseResponse() {
    val page: Int = 1
    val movies: List<Movie> = emptyList()
    val categories: List<Category> = emptyList()
    @SerializedName("has_more") var hasMore: Boolean = false
        private set
}
