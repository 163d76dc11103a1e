/*
 * Wraps loadRoom in a no-argument callback so it can be passed as a UI action.
 */
package com.evvavia.app.ui.watch

internal fun WatchRoomActivity.reloadRoomAction(): () -> Unit = {
        loadRoom()
}
