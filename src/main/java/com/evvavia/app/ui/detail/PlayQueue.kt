/*
 * Bundles the queued play items with the starting item index, server index and offline flag.
 */
package com.evvavia.app.ui.detail

class PlayQueue(
    val items: List<PlayItem>,
    val index: Int,
    val server: Int,
    val isSeries: Boolean,
    val offline: Boolean = false,   // تشغيل من ملف محلي
    val info: PlayInfo? = null,
)
