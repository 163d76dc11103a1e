/*
 * One notification entry; room, avatar and url may be null, and every other field falls back to
 * zero, false or empty.
 */
package com.evvavia.app.data

class NotifyItem(
    val key: String = "",
    val kind: String = "",
    val type: String = "",
    val id: Int = 0,
    val room: String? = null,
    val from: Int = 0,
    val name: String = "",
    val avatar: String? = null,
    val text: String = "",
    val icon: String = "",
    val url: String? = null,
    val read: Boolean = false
)
