package com.evvavia.app.data

/** One offline download, persisted so the Downloads screen can list it.
 *  [path] is the path of the saved file. */
class DownloadRecord(
    val downloadId: Long = 0,
    val movieId: Int = 0,
    val title: String = "",
    val subtitle: String? = null,
    val isSeries: Boolean = false,
    val image: String? = null,
    val quality: String = "",
    val format: String = "MP4",
    val fileName: String = "",
    val path: String = "",
    val createdMs: Long = 0,
)
