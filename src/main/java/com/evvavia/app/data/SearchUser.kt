package com.evvavia.app.data

/** A user match in search results. */
class SearchUser(
    val name: String = "",
    val username: String = "",
    val avatar: String? = null,
    val friend: Boolean = false,
    val profile: String = ""
)
