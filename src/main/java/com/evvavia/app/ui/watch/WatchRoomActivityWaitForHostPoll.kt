/*
 * Checks the room once and either reloads it or runs again in 3 seconds.
 */
package com.evvavia.app.ui.watch

import com.evvavia.app.data.Api

internal suspend fun WatchRoomActivity.pollForHost(again: Runnable) {
        val d = runCatching { Api.watch.poll(code, 0) }.getOrNull()
        // A failed poll is retried in 3 seconds.
        if (d == null) { handler.postDelayed(again, 3_000L); return }
        if (d.ok && !d.waiting) { loadRoom(); return }
        // An ended or declined room reloads; otherwise polling continues.
        if (d.ended || d.status == "declined") loadRoom() else handler.postDelayed(again, 3_000L)
}
