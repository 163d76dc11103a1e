/*
 * One comment plus its author; a missing user key yields an empty MediaCommentUser.
 */
package com.evvavia.app.data

class MediaComment(
    val id: Int = 0,
    val content: String = "",
    val date: String = "",
    val time: String = "",
    val episode: String = "",
    val mine: Boolean = false,
    val user: MediaCommentUser = MediaCommentUser()
)
