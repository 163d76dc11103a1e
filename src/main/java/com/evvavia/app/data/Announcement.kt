/*
 * Holds an announcement with an id and optional title, text and link.
 */
package com.evvavia.app.data

class Announcement(
    val id: Int = 0,
    val title: String? = null,
    val text: String? = null,
    val link: String? = null,
)
