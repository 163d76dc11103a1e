package com.evvavia.app.data

/** One entry of [DownloadInfo.items]. */
class DownloadItem(val url: String = "", val label: String = "", val size: Long? = null)
