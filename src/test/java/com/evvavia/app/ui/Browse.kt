package com.evvavia.app.ui

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import java.net.ServerSocket

// Shared steps of the entry and browsing screens' tests.

/** Points the app at a closed port, so its requests fail as without a network; `StubServer.start()` undoes it. */
fun offline() {
    System.setProperty("evvavia.server", "http://127.0.0.1:" + ServerSocket(0).use { it.localPort })
}

/** A pull-to-refresh, as the layout reports it to its listener. */
fun SwipeRefreshLayout.pull() = (SwipeRefreshLayout::class.java.getDeclaredField("mListener")
    .apply { isAccessible = true }.get(this) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
