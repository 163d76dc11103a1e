package com.evvavia.app.data

/** ───────── Users ───────── */

class User(
    val id: Int = 0,
    val name: String = "",
    val username: String = "",
    val avatar: String? = null,
    val profile: String? = null
)
