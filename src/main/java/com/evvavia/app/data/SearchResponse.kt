package com.evvavia.app.data

/** Search results. Reuses [Movie] (movies) and [Series]. */
class SearchResponse : BaseResponse() {
    /**
     * Every list defaults to empty, so a response missing a category reads as no matches, not
     * null.
     */
    val channels: List<SearchChannel> = emptyList()
    val movies: List<Movie> = emptyList()
    val series: List<Series> = emptyList()
    val users: List<SearchUser> = emptyList()
}
