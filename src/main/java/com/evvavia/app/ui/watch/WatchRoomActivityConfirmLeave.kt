/*
 * Posts a leave for this room and closes the screen even if the post fails.
 */
package com.evvavia.app.ui.watch

import com.evvavia.app.data.Api

internal suspend fun WatchRoomActivity.confirmLeaveRequest() {
        runCatching {
            Api.watch.post(mapOf("action" to "leave", "room" to code))
        }
        finish()
}
