/*
 * Tests SeriesActivity on series 201: choosing the current episode from the ep extra or from saved
 * progress, stepping with prev and next across seasons, and the queue handed to the player. open
 * returns the controller so a test can later deliver a new intent, as the player does when it
 * finishes. episode reads the current episode's label, which begins with its season and episode
 * numbers.
 */
package com.evvavia.app.ui.detail

import android.content.Intent
import android.view.View
import com.evvavia.app.AppTest
import com.evvavia.app.data.Prefs
import com.evvavia.app.ui.player.PlayerActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** Series details — seasons, episodes, prev/next, the play queue, the player's return. */
class SeriesActivityTest : AppTest() {

    /** Opens series 201 (stubs/data.json: season 1 = episodes 301-303, season 2 = 304-306). */
    private fun open(extra: Intent.() -> Unit = {}): ActivityController<SeriesActivity> {
        val c = Robolectric.buildActivity(SeriesActivity::class.java,
            Intent(context, SeriesActivity::class.java).putExtra("id", 201).apply(extra)).setup()
        waitUntil { c.get().binding.state.root.visibility == View.GONE }
        return c
    }

    private fun SeriesActivity.episode() = binding.episodeName.text.toString()

    @Test
    fun episodeFromExtraMovesAndPlaysTheWholeSeries() {
        val c = open { putExtra("ep", 305) }
        val a = c.get()
        val b = a.binding
        assertEquals("Night Shift", b.title.text.toString())
        assertTrue(a.episode(), a.episode().startsWith("الموسم 2 · الحلقة 2"))
        // Episode 305 belongs to season 2, so the episode list shows that season's three episodes.
        assertEquals(3, b.episodes.adapter!!.itemCount)

        b.nextEp.performClick()
        assertTrue(a.episode().startsWith("الموسم 2 · الحلقة 3"))
        // After stepping to 306, the last episode of the series, the next button is hidden.
        assertEquals(View.GONE, b.nextEp.visibility)
        // Three steps back from 306 pass 305 and 304, then cross into season 1's last episode,
        // 303.
        repeat(3) { b.prevEp.performClick() }
        assertTrue(a.episode().startsWith("الموسم 1 · الحلقة 3"))

        b.play.performClick()
        val started = shadowOf(a).nextStartedActivity
        assertEquals(PlayerActivity::class.java.name, started.component?.className)
        val q = Actions.readQueue(started)!!
        // The queue holds all six episodes of both seasons in order. index 2 points at 303, so the
        // player can continue past the end of a season.
        assertEquals(listOf(301, 302, 303, 304, 305, 306), q.items.map { it.id })
        assertEquals(2, q.index)
        assertTrue(q.isSeries)
        assertEquals(201, q.info!!.seriesId)
        assertEquals(1, q.items[2].season)
        assertEquals(3, q.items[2].episode)

        // The player's finish brings the screen back on the episode it ended on.
        c.newIntent(Intent(context, SeriesActivity::class.java).putExtra("ep", 301))
        assertTrue(a.episode().startsWith("الموسم 1 · الحلقة 1"))
        assertEquals(View.VISIBLE, b.servers.visibility)     // 301 has two servers
    }

    @Test
    fun withoutEpisodeTheLatestStartedOneIsCurrentElseTheFirst() {
        assertTrue(open().get().episode().startsWith("الموسم 1 · الحلقة 1"))
        // Both positions use the same duration. 304 is saved after 302, and the screen opens on
        // 304, which is season 2 episode 1, with its resume line shown.
        Prefs.savePosition(302, 60_000, 1_000_000)
        Prefs.savePosition(304, 90_000, 1_000_000)
        val a = open().get()
        assertTrue(a.episode().startsWith("الموسم 2 · الحلقة 1"))
        assertEquals(View.VISIBLE, a.binding.resume.visibility)
    }
}
