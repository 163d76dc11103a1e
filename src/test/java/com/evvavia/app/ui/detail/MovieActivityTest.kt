/*
 * Tests MovieActivity's details screen against StubServer data: server choice, the play queue, the
 * resume line, sharing, similar titles, reporting, and the autoplay and comments extras. open
 * builds the activity with an id and optional extras, then waits until the state overlay is gone,
 * which marks the details as loaded. next pops the next started intent from the activity's shadow,
 * so each call consumes one intent, in the order they were started.
 */
package com.evvavia.app.ui.detail

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.evvavia.app.AppTest
import com.evvavia.app.R
import com.evvavia.app.data.Prefs
import com.evvavia.app.ui.player.PlayerActivity
import com.evvavia.stubs.StubServer
import com.google.android.material.bottomsheet.BottomSheetDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog

/** Movie details — servers, play, resume line, share, similar, comments count, extras; the report. */
class MovieActivityTest : AppTest() {

    /**
     * extra is applied to the intent before setup, so onCreate already sees the added extras.
     */
    private fun open(id: Int, extra: Intent.() -> Unit = {}): ActivityController<MovieActivity> {
        val c = Robolectric.buildActivity(MovieActivity::class.java,
            Intent(context, MovieActivity::class.java).putExtra("id", id).apply(extra)).setup()
        waitUntil { c.get().binding.state.root.visibility == View.GONE }
        return c
    }

    /**
     * RecyclerView binds its rows after layout, so the view holder is awaited before it is
     * clicked.
     */
    private fun RecyclerView.tap(pos: Int) {
        waitUntil { findViewHolderForAdapterPosition(pos) != null }
        findViewHolderForAdapterPosition(pos)!!.itemView.performClick()
    }

    private fun MovieActivity.next() = shadowOf(this).nextStartedActivity

    @Test
    fun detailsPlayTheChosenServerAndShowTheResumeLineOnReturn() {
        val c = open(101)
        val a = c.get()
        val b = a.binding
        assertEquals("Desert Storm", b.title.text.toString())
        assertEquals(View.GONE, b.resume.visibility)
        waitUntil { b.comments.text.toString() == MediaComments.label(1) }

        b.servers.tap(1)
        b.play.performClick()
        // Actions.readQueue reads the play queue carried in the player's intent. A single movie
        // yields exactly one item.
        val q = Actions.readQueue(a.next())!!
        assertEquals(101, q.items.single().id)
        // server is 1 because servers.tap(1) picked the second server. skipTo is 30, which matches
        // movie 101's 30-second intro.
        assertEquals(1, q.server)
        assertEquals(30, q.items[0].skipTo)
        assertFalse(q.isSeries)

        // Progress saved while watching shows when the screen comes back.
        Prefs.savePosition(101, 90_000, 600_000)
        // Pausing and resuming rebuilds the resume line from the saved position: 90_000 ms is
        // shown as 1:30.
        c.pause().resume()
        assertEquals(View.VISIBLE, b.resume.visibility)
        assertTrue(b.resume.text.toString(), b.resume.text.endsWith("1:30"))

        b.share.performClick()
        // Sharing goes through a chooser, so the shared text sits inside the chooser intent's
        // EXTRA_INTENT.
        val text = a.next().getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)!!
        assertTrue(text, text.contains("Desert Storm") && text.endsWith("/movies/watch.php?id=101"))

        b.similar.tap(0)
        val similar = a.next()
        assertEquals(MovieActivity::class.java.name, similar.component?.className)
        assertEquals(102, similar.getIntExtra(MovieActivity.EXTRA_ID, 0))
    }

    @Test
    fun reportSendsTheChosenServerAndThanks() {
        login()
        val a = open(101).get()
        a.binding.servers.tap(1)
        a.binding.report.performClick()
        waitUntil { StubServer.db.reports.isNotEmpty() }
        val r = StubServer.db.reports.single()
        // The report holds user 1 from login, movie 101, and server 1 from the tap.
        assertEquals(listOf(1, 101, 1), listOf(r.userId, r.movieId, r.server))
        waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        val msg = ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message).text.toString()
        assertTrue(msg.startsWith(a.getString(R.string.report_thanks)))
    }

    @Test
    fun withoutServersPlayIsOffAndTheActionsAreHidden() {
        // Movie 115 has no servers. Even with EXTRA_AUTOPLAY set, nothing is started and play
        // stays disabled.
        val a = open(115) { putExtra(MovieActivity.EXTRA_AUTOPLAY, true) }.get()
        val b = a.binding
        assertFalse(b.play.isEnabled)
        listOf(b.servers, b.download, b.report, b.together).forEach { assertEquals(View.GONE, it.visibility) }
        b.play.performClick()
        assertNull(a.next())
    }

    @Test
    fun anEpisodeIdOpensItsSeriesAndCloses() {
        val a = Robolectric.buildActivity(MovieActivity::class.java,
            Intent(context, MovieActivity::class.java).putExtra("id", 305)).setup().get()
        // The usual state wait is skipped here: an episode id leads straight to another screen, so
        // the test waits for the started intent instead.
        waitUntil { shadowOf(a).peekNextStartedActivity() != null }
        val i = a.next()
        assertEquals(SeriesActivity::class.java.name, i.component?.className)
        assertEquals(201, i.getIntExtra("id", 0))
        // The episode id is passed on as ep so SeriesActivity can select it, and the movie screen
        // finishes itself.
        assertEquals(305, i.getIntExtra("ep", 0))
        assertTrue(a.isFinishing)
    }

    @Test
    fun autoplayAndCommentsExtrasActOnce() {
        val a = open(101) { putExtra(MovieActivity.EXTRA_AUTOPLAY, true); putExtra(MovieActivity.EXTRA_COMMENTS, true) }.get()
        assertEquals(PlayerActivity::class.java.name, a.next().component?.className)
        assertTrue(ShadowDialog.getLatestDialog() is BottomSheetDialog)
        // Both extras are removed once acted on, so they do not start the player or reopen the
        // sheet a second time.
        assertFalse(a.intent.hasExtra(MovieActivity.EXTRA_AUTOPLAY) || a.intent.hasExtra(MovieActivity.EXTRA_COMMENTS))
    }
}
