/*
 * Stream address for a room, with type defaulting to hls.
 */
package com.evvavia.app.data

class RoomStream(
    val url: String = "",
    val type: String = "hls",
)
