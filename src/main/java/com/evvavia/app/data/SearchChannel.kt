/*
 * A channel match in SearchResponse, with nullable logo and sub.
 */
package com.evvavia.app.data

class SearchChannel(
    val id: Int = 0,
    val name: String = "",
    val logo: String? = null,
    val sub: String? = null
)
