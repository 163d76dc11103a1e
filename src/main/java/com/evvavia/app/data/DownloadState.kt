package com.evvavia.app.data

/** Live status of a download, whether it's still running (via DownloadManager)
 *  or already saved on disk. */
class DownloadState(val running: Boolean, val done: Boolean, val failed: Boolean, val percent: Int)
