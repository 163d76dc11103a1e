package com.evvavia.app.data

import android.app.DownloadManager
import android.content.Context
import android.net.Uri
import android.os.Environment
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.io.File

/**
 * Offline-download bookkeeping backed by Android's system [DownloadManager].
 * Files live in the app-specific external Movies folder.
 *
 * The download *id* + metadata is persisted in SharedPreferences so the
 * Downloads screen can list items and query progress/completion even
 * in a fresh process.
 */
object Downloads {
    /**
     * Download records are stored as one JSON list under this key.
     */
    private const val KEY = "downloads"
    private val gson = Gson()

    /** The folder downloads are saved to. */
    fun folder(context: Context): File? =
        context.getExternalFilesDir(Environment.DIRECTORY_MOVIES)

    fun all(context: Context): List<DownloadRecord> {
        // Nothing stored yet means no downloads.
        val json = context.getSharedPreferences("evvavia", Context.MODE_PRIVATE).getString(KEY, null) ?: return emptyList()
        // Corrupt or unreadable JSON yields an empty list instead of throwing.
        return runCatching {
            gson.fromJson<List<DownloadRecord>>(json, object : TypeToken<List<DownloadRecord>>() {}.type)
        }.getOrNull().orEmpty()
    }

    private fun save(context: Context, list: List<DownloadRecord>) {
        context.getSharedPreferences("evvavia", Context.MODE_PRIVATE).edit().putString(KEY, gson.toJson(list)).apply()
    }

    /**
     * Newest record goes first; any older record with the same downloadId is replaced, so ids stay
     * unique.
     */
    fun add(context: Context, r: DownloadRecord) =
        save(context, listOf(r) + all(context).filterNot { it.downloadId == r.downloadId })

    /** Cancels the download (if still running), deletes the file and forgets it. */
    fun remove(context: Context, r: DownloadRecord) {
        val dm = context.getSystemService(Context.DOWNLOAD_SERVICE) as? DownloadManager
        // Each cleanup step is guarded so a failure in one still lets the record be forgotten.
        runCatching { dm?.remove(r.downloadId) }
        runCatching { File(r.path).delete() }
        save(context, all(context).filterNot { it.downloadId == r.downloadId })
    }

    /** Current progress for a download, from DownloadManager when it's still
     *  tracked there, or derived from the file on disk otherwise. */
    fun state(context: Context, r: DownloadRecord): DownloadState {
        val dm = context.getSystemService(Context.DOWNLOAD_SERVICE) as? DownloadManager
        // A null cursor, from a missing service or a failed query, falls through to the file
        // check.
        val cur = runCatching { dm?.query(DownloadManager.Query().setFilterById(r.downloadId)) }.getOrNull()
        if (cur != null) cur.use {
            if (it.moveToFirst()) {
                val status = it.getInt(it.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS))
                val fetched = it.getLong(it.getColumnIndexOrThrow(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR))
                val total = it.getLong(it.getColumnIndexOrThrow(DownloadManager.COLUMN_TOTAL_SIZE_BYTES))
                // Percent is -1 while the total size is unknown; e.g. 50 of 200 bytes gives 25.
                val pct = if (total > 0) (fetched * 100 / total).toInt() else -1
                return when (status) {
                    DownloadManager.STATUS_SUCCESSFUL -> DownloadState(false, true, false, 100)
                    DownloadManager.STATUS_FAILED -> DownloadState(false, false, true, pct)
                    else -> DownloadState(true, false, false, pct)
                }
            }
        }
        // No longer tracked by DownloadManager → inspect the on-disk file.
        val f = File(r.path)
        // An empty file does not count as finished.
        val done = f.exists() && f.length() > 0
        // Only a missing file is reported as failed; an empty but existing file is neither done
        // nor failed. Only a finished file claims 100 percent; otherwise no figure is known.
        return DownloadState(false, done, !f.exists(), if (done) 100 else -1)
    }

    /** `file://` uri of the saved file. */
    fun fileUri(r: DownloadRecord): Uri = Uri.fromFile(File(r.path))
}
