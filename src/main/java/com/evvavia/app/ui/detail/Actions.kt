/*
 * Gathers the actions that detail screens share: starting playback, reporting a broken server and
 * downloading. Playback passes the queue to the player as a JSON string extra, and readQueue turns
 * that string back into a queue. A download runs in order: download checks the setting, fetches
 * the download options inside the caller's coroutine scope and shows a quality picker. The picked
 * entry then goes to enqueue, which hands it to DownloadManager and saves a DownloadRecord.
 */
package com.evvavia.app.ui.detail

import android.app.Activity
import android.app.DownloadManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Environment
import androidx.lifecycle.LifecycleCoroutineScope
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.gson.Gson
import com.evvavia.app.R
import com.evvavia.app.data.Api
import com.evvavia.app.data.DownloadRecord
import com.evvavia.app.data.Downloads
import com.evvavia.app.data.Prefs
import com.evvavia.app.ui.common.toast
import com.evvavia.app.ui.downloads.DownloadsActivity
import com.evvavia.app.ui.player.PlayerActivity
import com.evvavia.app.util.AppTime
import java.io.File
import java.util.Locale
import kotlinx.coroutines.launch

/**
 * الإجراءات المشتركة لشاشات التفاصيل: تشغيل + إبلاغ + تنزيل.
 */
object Actions {

    /**
     * One shared Gson instance, so play and readQueue always use the same JSON mapping for
     * PlayQueue.
     */
    private val gson = Gson()

    /* ===================================================================================== */
    /* 1) Queue & Play                                                                       */
    /* ===================================================================================== */

    fun play(context: Context, queue: PlayQueue) {
        val intent = Intent(context, PlayerActivity::class.java)
        // The "queue" key must match the key that readQueue reads, or the player receives no
        // queue.
        intent.putExtra("queue", gson.toJson(queue))
        context.startActivity(intent)
    }

    fun readQueue(intent: Intent): PlayQueue? {
        val queueJson = intent.getStringExtra("queue") ?: return null
        // A malformed or incompatible JSON string gives null instead of throwing, so callers
        // handle bad input and a missing extra the same way.
        return runCatching {
            gson.fromJson(queueJson, PlayQueue::class.java)
        }.getOrNull()
    }

    /* ===================================================================================== */
    /* 2) Report broken streams                                                             */
    /* ===================================================================================== */

    fun report(activity: Activity, scope: LifecycleCoroutineScope, movieId: Int, server: Int) {
        scope.launch {
            // The outcome of the request is ignored, so the thank-you dialog appears whether or
            // not the report reached the server.
            runCatching {
                Api.service.report(Api.site("/movies/report.php"), movieId, server)
            }
            MaterialAlertDialogBuilder(activity)
                .setTitle("🙏 شكراً لك على الإبلاغ!")
                .setMessage(activity.getString(R.string.report_thanks) + "\n\n" +
                        "💡 يمكنك تجربة سيرفر آخر إن وُجد.")
                .setPositiveButton(R.string.ok, null).show()
        }
    }

    /* ===================================================================================== */
    /* 3) Download                                                                          */
    /* ===================================================================================== */

    class DownloadInfoItem(
        val movieId: Int,
        val title: String,
        val subtitle: String?,
        val isSeries: Boolean,
        val image: String?
    )

    fun download(activity: Activity, scope: LifecycleCoroutineScope, item: DownloadInfoItem, server: Int) {
        /**
         * With subtitle "Ep 3" and title "Show", this gives "Show - Ep 3". A null subtitle leaves
         * the title unchanged.
         */
        val fullTitle = item.title + (item.subtitle?.let { " - $it" } ?: "")

        // إن كان التنزيل مُعطّلاً: نُعلم المستخدم ونخرج.
        if (!Prefs.sections.downloads) {
            toast(activity, "التحميل غير متاح حالياً.")
            return
        }
        toast(activity, "جاري تجهيز التحميل...")
        /**
         * The network call and the dialogs run in the lifecycle scope, so they are dropped if the
         * screen's lifecycle ends first.
         */
        scope.launch {
            val info = runCatching {
                Api.service.downloadInfo(Api.site("/movies/download-info.php?id=${item.movieId}&s=$server"))
            }.getOrNull()
            
            // A null info covers a failed request. The server's error text is shown when it has
            // one, and otherwise the generic network error.
            if (info == null || !info.ok || info.items.isEmpty()) {
                toast(activity, "⚠️ ${info?.error ?: activity.getString(R.string.error_network)}")
                return@launch
            }
            // A non-blank busy message stops the download even when items exist.
            if (!info.busy.isNullOrBlank()) {
                toast(activity, "⏳ ${info.busy}")
                return@launch
            }
            // Labels keep the order of info.items, so the dialog index i in the click handler
            // points at the matching item.
            val labels = info.items.map {
                val sizeStr = it.size?.let { s -> "  ·  " + size(s) } ?: ""
                "${it.label}$sizeStr  ·  ${info.format ?: ""}"
            }.toTypedArray()

            MaterialAlertDialogBuilder(activity)
                .setTitle("⬇️ $fullTitle")
                .setItems(labels) { _, i ->
                    enqueue(activity, Api.site(info.items[i].url), item, info.items[i].label, info.format ?: "MP4")
                }
                .setNegativeButton(R.string.cancel, null).show()
        }
    }

    /** يُسلّم الرابط إلى DownloadManager ويسجّل التحميل. */
    private fun enqueue(activity: Activity, url: String, item: DownloadInfoItem, quality: String, format: String) {
        val fullTitle = item.title + (item.subtitle?.let { " - $it" } ?: "")
        // "TS" becomes "ts" and "MP4" becomes "mp4". Any other format is simply lowercased.
        val ext = if (format.equals("TS", ignoreCase = true)) "ts" else format.lowercase(Locale.US)
        // Characters that are illegal in file names become spaces. Runs of whitespace collapse,
        // the name is capped at 80 characters, and an empty result falls back to the app name.
        val safeTitle = fullTitle.replace(Regex("[\\\\/:*?\"<>|]"), " ")
            .replace(Regex("\\s+"), " ").trim().take(80).ifEmpty { "EvvaVia" }
        val safeQuality = quality.replace(Regex("[\\\\/:*?\"<>|]"), " ")
        // The second-resolution timestamp keeps file names distinct when the same title and
        // quality are downloaded again.
        val fileName = "$safeTitle - $safeQuality - ${AppTime.format("yyyyMMdd-HHmmss")}.$ext"

        // A null folder ends the method before anything is enqueued or recorded.
        val dir = Downloads.folder(activity)
        if (dir == null) {
            toast(activity, "⚠️ تعذر الوصول إلى مساحة التخزين في الجهاز.")
            return
        }

        try {
            val dm = activity.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
            val req = DownloadManager.Request(Uri.parse(url))
                .setTitle(fullTitle)
                .setDescription("SaWa Vibe · $quality")
                .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                .setDestinationInExternalFilesDir(activity, Environment.DIRECTORY_MOVIES, fileName)
                .addRequestHeader("User-Agent", "EvvaViaApp")
            // The returned id is stored in the record, which links the saved entry to its
            // DownloadManager job.
            val id = dm.enqueue(req)
            
            val record = DownloadRecord(
                id, item.movieId, item.title, item.subtitle,
                item.isSeries, item.image, quality,
                format.uppercase(Locale.US), fileName,
                File(dir, fileName).absolutePath, AppTime.nowMs()
            )
            Downloads.add(activity, record)
            
            MaterialAlertDialogBuilder(activity)
                .setTitle("⬇️ بدأ التحميل")
                .setMessage("يتم تحميل \"$fullTitle\" ($quality) داخل التطبيق.\nتجده في صفحة التحميلات من زر ⬇️ في الأعلى، وتشاهده بدون إنترنت.")
                .setPositiveButton("فتح التحميلات") { _, _ ->
                    activity.startActivity(Intent(activity, DownloadsActivity::class.java))
                }
                .setNegativeButton(R.string.ok, null).show()
        } catch (e: Exception) {
            toast(activity, "⚠️ تعذر بدء التحميل على هذا الجهاز.")
        }
    }

    /**
     * Integer division truncates megabytes: 750_400_000 gives "≈ 750 MB", and 1_500_000_000 gives
     * "≈ 1.5 GB".
     */
    fun size(bytes: Long): String = if (bytes >= 1_000_000_000L)
        String.format(Locale.US, "≈ %.1f GB", bytes / 1_000_000_000.0)
    else "≈ ${bytes / 1_000_000} MB"
}
