/*
 * Wraps the list of upcoming movies, empty when items is missing.
 */
package com.evvavia.app.data

class UpcomingResponse : BaseResponse() {
    val items: List<UpcomingMovie> = emptyList()
}
