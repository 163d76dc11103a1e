/*
 * Holds one series, null when absent, plus a list of similar series.
 */
package com.evvavia.app.data

class SeriesResponse : BaseResponse() {
    var series: Series? = null
        private set
    val similar: List<Series> = emptyList()
}
