/*
 * Posts a leave for this room while waiting and closes the screen, ignoring any failure.
 */
package com.evvavia.app.ui.watch

import com.evvavia.app.data.Api

internal suspend fun WatchRoomActivity.leaveWaitingRoom() {
        runCatching {
            Api.watch.post(mapOf("action" to "leave", "room" to code))
        }
        finish()
}
