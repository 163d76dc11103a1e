/*
 * Download options: ok, error and busy fields plus DownloadItem entries, empty by default.
 */
package com.evvavia.app.data

class DownloadInfo(
    val ok: Boolean = false,
    val error: String? = null,
    val busy: String? = null,
    val format: String? = null,
    val items: List<DownloadItem> = emptyList(),
)
