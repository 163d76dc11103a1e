/*
 * Episode entry listed by RoomInfo, with season and episode numbers.
 */
package com.evvavia.app.data

class RoomEpisode(
    val id: Int = 0,
    val season: Int = 0,
    val episode: Int = 0,
    val title: String? = null,
)
