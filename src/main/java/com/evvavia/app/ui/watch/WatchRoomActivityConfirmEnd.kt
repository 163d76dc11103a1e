/*
 * Asks the server to end the room, marks it ended, then closes.
 */
package com.evvavia.app.ui.watch

import com.evvavia.app.data.Api

internal suspend fun WatchRoomActivity.confirmEndRequest() {
        // A failed post is swallowed, so the screen still closes.
        runCatching {
            Api.watch.post(mapOf("action" to "end", "room" to code))
        }
        ended = true
        finish()
}
