/*
 * Notification list plus an unread count that outside code cannot reassign.
 */
package com.evvavia.app.data

class NotifyResponse : BaseResponse() {
    var unread: Int = 0
        private set
    val items: List<NotifyItem> = emptyList()
}
