/*
 * Friend entry parsed from JSON; only the avatar may be null.
 */
package com.evvavia.app.data

class Friend(
    val id: Int = 0,
    val name: String = "",
    val username: String = "",
    val avatar: String? = null
)
