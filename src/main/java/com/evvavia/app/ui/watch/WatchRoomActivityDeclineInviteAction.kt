/*
 * Turns declining the invite into a callback that calls respondInvite(false).
 */
package com.evvavia.app.ui.watch

internal fun WatchRoomActivity.declineInviteAction(): () -> Unit = {
        respondInvite(false)
}
