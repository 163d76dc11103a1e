/*
 * Turns accepting the invite into a callback that calls respondInvite(true).
 */
package com.evvavia.app.ui.watch

internal fun WatchRoomActivity.acceptInviteAction(): () -> Unit = {
        respondInvite(true)
}
