/*
 * A story comment with author details, content, time text and a mine flag.
 */
package com.evvavia.app.data

class StoryComment(
    val id: Int = 0,
    val name: String = "",
    val username: String = "",
    val avatar: String? = null,
    val content: String = "",
    val time: String = "",
    val mine: Boolean = false
)
