package com.evvavia.app.data

/** A user as returned by api/app.php. */
class SawaUser(
    val id: Int = 0,
    val name: String = "",
    val username: String = "",
    val avatar: String? = null
)
