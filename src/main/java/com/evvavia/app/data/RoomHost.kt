/*
 * Room host as RoomInfo exposes it: id, name and optional avatar.
 */
package com.evvavia.app.data

class RoomHost(
    val id: Int = 0,
    val name: String = "",
    val avatar: String? = null,
)
