/*
 * Carries one page of series and their categories; hasMore tells whether another page follows.
 */
package com.evvavia.app.data

import com.google.gson.annotations.SerializedName

class SeriesListResponse : BaseResponse() {
    val page: Int = 1
    @SerializedName("has_more") var hasMore: Boolean = false
        private set
    val categories: List<Category> = emptyList()
    val series: List<Series> = emptyList()
}
