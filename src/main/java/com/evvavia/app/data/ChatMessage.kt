package com.evvavia.app.data

/** رسالة محادثة. */
class ChatMessage(
    val id: Int = 0,
    val user: Int = 0,
    val name: String = "",
    val avatar: String? = null,
    val host: Boolean = false,
    val text: String = "",
    val time: String = "",
)
