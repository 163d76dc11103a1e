/*
 * Sends the user's answer to a room invite, sending accept as "1" or "0".
 */
package com.evvavia.app.ui.watch

import com.evvavia.app.R
import com.evvavia.app.data.Api
import com.evvavia.app.ui.common.toast

internal suspend fun WatchRoomActivity.sendInviteResponse(accept: Boolean) {
        val r = runCatching {
            Api.watch.post(mapOf(
                "action" to "respond_invite",
                "room" to code,
                "accept" to if (accept) "1" else "0",
            ))
        }.getOrNull()
        // A decline closes the screen without checking the reply.
        if (!accept) { finish(); return }
        // On accept, no reply or ok=false shows a warning with the server error or the network
        // message, and the room reloads either way.
        if (r == null || !r.ok) toast("\u26a0\ufe0f " + (r?.error ?: getString(R.string.error_network)))
        loadRoom()
}
