/*
 * One room member, with host and online flags that default to false.
 */
package com.evvavia.app.data

class RoomMember(
    val id: Int = 0,
    val name: String = "",
    val username: String = "",
    val avatar: String? = null,
    val status: String = "",
    val host: Boolean = false,
    val online: Boolean = false,
)
