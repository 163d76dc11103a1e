/*
 * Describes one server; type falls back to hls when the payload omits it.
 */
package com.evvavia.app.data

class Server(
    val index: Int = 0,
    val name: String = "",
    val url: String = "",
    val type: String = "hls",
)
