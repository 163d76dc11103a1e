/*
 * Comment author; avatar may be null, others default to zero or empty.
 */
package com.evvavia.app.data

class MediaCommentUser(
    val id: Int = 0,
    val name: String = "",
    val username: String = "",
    val avatar: String? = null,
    val initial: String = ""
)
