/*
 * Follows a movie download from start to finish under Robolectric's shadow DownloadManager. The
 * quality picker on MovieActivity enqueues a request and stores a DownloadRecord;
 * DownloadsActivity then shows the record's progress, plays the finished file offline in
 * PlayerActivity, and deletes it. Progress is simulated by editing the shadow request's sizes and
 * status, then advancing the main looper with tick so the screen picks up the change. The failure
 * test adds a record directly instead of using the picker, and PlayerSession is stopped after each
 * test.
 */
package com.evvavia.app.ui.downloads

import android.app.DownloadManager
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.media3.ui.PlayerView
import androidx.recyclerview.widget.RecyclerView
import com.evvavia.app.AppTest
import com.evvavia.app.R
import com.evvavia.app.data.DownloadRecord
import com.evvavia.app.data.Downloads
import com.evvavia.app.ui.detail.Actions
import com.evvavia.app.ui.detail.MovieActivity
import com.evvavia.app.ui.player.PlayerActivity
import com.evvavia.app.ui.player.PlayerSession
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.util.concurrent.TimeUnit

/** Download a movie (quality picker → DownloadManager → record), then the downloads screen: progress, play offline, delete. */
class DownloadsTest : AppTest() {
    /**
     * A getter, so each use fetches the shadow of the context's current DownloadManager.
     */
    private val dm get() = shadowOf(context.getSystemService(DownloadManager::class.java))

    @After fun stop() = PlayerSession.stop()

    private fun open() = Robolectric.buildActivity(DownloadsActivity::class.java).setup().get()

    /**
     * Only the first row is read, since each test has exactly one download.
     */
    private fun DownloadsActivity.row(): View {
        val list = findViewById<RecyclerView>(R.id.list)
        waitUntil { list.findViewHolderForAdapterPosition(0) != null }
        return list.findViewHolderForAdapterPosition(0)!!.itemView
    }

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    /**
     * idle runs the pending main-thread work started by the positive button, so its effects are in
     * place before the next assertion.
     */
    private fun confirm() { (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick(); idle() }

    private fun tick() = ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS)

    @Test
    fun downloadShowsProgressPlaysOfflineAndDeletes() {
        val a = Robolectric.buildActivity(MovieActivity::class.java,
            Intent(context, MovieActivity::class.java).putExtra("id", 101)).setup().get()
        waitUntil { a.binding.state.root.visibility == View.GONE }
        a.binding.download.performClick()
        waitUntil { ShadowDialog.getLatestDialog() is AlertDialog }
        val picker = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(picker.listView.adapter.getItem(0).toString().startsWith("720p"))
        // Choosing item 0 picks 720p, which at once stores the record and enqueues the request
        // checked below.
        picker.listView.performItemClick(null, 0, 0)

        val rec = Downloads.all(context).single()
        assertEquals(listOf("101", "720p", "TS"), listOf(rec.movieId.toString(), rec.quality, rec.format))
        val req = shadowOf(dm.getRequest(rec.downloadId))
        // The request URL carries the movie id, server index 0 and the chosen quality.
        assertTrue(req.uri.toString(), req.uri.toString().contains("id=101&s=0&q=720p"))
        confirm()
        assertEquals(DownloadsActivity::class.java.name, shadowOf(a).nextStartedActivity.component?.className)

        val d = open()
        var row = d.row()
        assertEquals("Desert Storm", row.text(R.id.name))
        row.findViewById<View>(R.id.play).performClick()
        // Tapping play before the download completes shows a waiting toast instead of starting the
        // player.
        assertEquals("انتظر حتى يكتمل التحميل.", ShadowToast.getTextOfLatestToast())
        // 250 of 1000 bytes appears as 25% in the status once tick has advanced the looper.
        req.totalSize = 1000
        req.bytesSoFar = 250
        tick()
        assertEquals("⬇️ جاري التحميل 25%", d.row().text(R.id.status))

        // DownloadManager finishes the file; the row turns playable.
        File("stubs/media/clip.ts").copyTo(File(rec.path))
        req.status = DownloadManager.STATUS_SUCCESSFUL
        tick()
        row = d.row()
        assertEquals(View.GONE, row.findViewById<View>(R.id.status).visibility)
        row.findViewById<View>(R.id.play).performClick()
        val play = shadowOf(d).nextStartedActivity
        val q = Actions.readQueue(play)!!
        assertTrue(q.offline)
        // An offline queue has one item with one server, whose URL is the local file's URI.
        assertEquals(Uri.fromFile(File(rec.path)).toString(), q.items.single().servers.single().url)

        // The player plays the file at once: no ad, no online actions.
        val p = Robolectric.buildActivity(PlayerActivity::class.java, play).setup().get()
        assertEquals(View.VISIBLE, p.findViewById<View>(R.id.offlineBadge).visibility)
        assertEquals(View.GONE, p.findViewById<View>(R.id.actions).visibility)
        playing { p.findViewById<PlayerView>(R.id.playerView).player!! }
        assertEquals(View.GONE, p.findViewById<View>(R.id.preroll).visibility)

        row.findViewById<View>(R.id.delete).performClick()
        confirm()
        assertTrue(Downloads.all(context).isEmpty())
        // Deleting removes the record, the DownloadManager request and the file. With no rows
        // left, the empty state is shown.
        assertNull(dm.getRequest(rec.downloadId))
        assertFalse(File(rec.path).exists())
        assertEquals(View.VISIBLE, d.findViewById<View>(R.id.state).visibility)
    }

    @Test
    fun aFailedDownloadSaysSoAndDoesNotPlay() {
        val manager = context.getSystemService(DownloadManager::class.java)
        // The request is never fetched; its shadow status is then set to failed.
        val id = manager.enqueue(DownloadManager.Request(Uri.parse("http://127.0.0.1/media/clip.ts")))
        shadowOf(dm.getRequest(id)).status = DownloadManager.STATUS_FAILED
        // The path names a file that does not exist, so only the failed status governs the row.
        Downloads.add(context, DownloadRecord(id, 101, "Desert Storm", quality = "720p", format = "TS", path = "/missing.ts"))
        val d = open()
        val row = d.row()
        assertEquals("⚠️ فشل التحميل", row.text(R.id.status))
        row.findViewById<View>(R.id.play).performClick()
        assertEquals("فشل تحميل هذا الملف، احذفه وحمّله من جديد.", ShadowToast.getTextOfLatestToast())
        // A failed download shows the toast and starts no activity.
        assertNull(shadowOf(d).nextStartedActivity)
    }
}
