/*
 * Drives PlayerActivity and the shared PlayerSession under Robolectric with the choreographer
 * paused, so time passes only when a test advances the main looper with later. Player intents come
 * from tapping play on MovieActivity or SeriesActivity, and fromMovie keeps its controller in
 * movie for the mini-player test. exo reads the session's player, which outlives the activity
 * while minimized. The @After method stops it and unpauses frames so no test inherits a player,
 * and positions are checked with near.
 */
package com.evvavia.app.ui.player

import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.media3.ui.PlayerView
import com.evvavia.app.AppTest
import com.evvavia.app.R
import com.evvavia.app.data.Prefs
import com.evvavia.app.ui.detail.MovieActivity
import com.evvavia.app.ui.detail.SeriesActivity
import com.evvavia.stubs.StubServer
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import java.util.concurrent.TimeUnit

/** The player (queue, preroll, resume, servers, skip intro, next countdown, hold-to-seek, fullscreen, PiP,
 *  progress); minimize to the mini player and back. */
class PlayerActivityTest : AppTest() {
    /**
     * Assigned by fromMovie. The mini-player test pauses and resumes it to bring the details
     * screen back behind the player.
     */
    private lateinit var movie: ActivityController<MovieActivity>

    /** Frames come only with the clock, so spinners and animations don't run the clock on by themselves. */
    @Before fun frames() = ShadowChoreographer.setPaused(true)

    @After fun stop() { PlayerSession.stop(); ShadowChoreographer.setPaused(false) }

    /** Movie 101's details screen, then its play button: the player's intent. */
    private fun fromMovie(): Intent {
        movie = Robolectric.buildActivity(MovieActivity::class.java,
            Intent(context, MovieActivity::class.java).putExtra("id", 101)).setup()
        waitUntil { movie.get().binding.state.root.visibility == View.GONE }
        movie.get().binding.play.performClick()
        return shadowOf(movie.get()).nextStartedActivity
    }

    private fun fromSeries(): Intent {
        val s = Robolectric.buildActivity(SeriesActivity::class.java,
            Intent(context, SeriesActivity::class.java).putExtra("id", 201)).setup().get()
        waitUntil { s.binding.state.root.visibility == View.GONE }
        s.binding.play.performClick()
        return shadowOf(s).nextStartedActivity
    }

    /**
     * player returns the controller for lifecycle steps, while play returns only the activity.
     */
    private fun player(i: Intent) = Robolectric.buildActivity(PlayerActivity::class.java, i).setup()
    private fun play(i: Intent) = player(i).get()
    private fun PlayerActivity.v(id: Int): View = findViewById(id)
    private fun PlayerActivity.text(id: Int) = findViewById<TextView>(id).text.toString()
    /**
     * The !! makes a test fail at once if the session has no player.
     */
    private val exo get() = PlayerSession.exo!!
    /** Positions land on the stream's seek points, within a second of the asked one. */
    private fun near(ms: Long, actual: Long) = assertTrue("$actual", actual in ms..ms + 1_000)
    /**
     * Advances the paused main looper. waitUntil conditions that call it move time forward in
     * small steps.
     */
    private fun later(ms: Long) = ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS)

    @Test
    fun adThenResumeSkipIntroSwitchServerAndSaveOnBack() {
        // A saved position of 20 s out of 600 s makes the player resume there and show a toast
        // with 0:20.
        Prefs.savePosition(101, 20_000, 600_000)
        val a = play(fromMovie())
        assertEquals("Desert Storm", a.text(R.id.title))
        assertEquals("⏯ تكملة من 0:20", ShadowToast.getTextOfLatestToast())
        near(20_000L, exo.currentPosition)

        // The seeded 5-second ad holds the film back, and is counted as seen.
        waitUntil { later(1); a.v(R.id.preroll).visibility == View.VISIBLE && StubServer.db.ads[0].views == 1 }
        assertEquals("5", a.text(R.id.prerollCount))
        // The film waits while the 5-second countdown runs, and plays once 5_000 ms have passed.
        assertFalse(exo.playWhenReady)
        later(5_000)
        assertTrue(exo.playWhenReady)

        // 20 s is inside movie 101's 30-second intro.
        assertEquals(View.VISIBLE, a.v(R.id.skipBtn).visibility)
        a.v(R.id.skipBtn).performClick()
        // Skip jumps to the intro's end at 30 s and hides the button.
        near(30_000L, exo.currentPosition)
        assertEquals(View.GONE, a.v(R.id.skipBtn).visibility)

        assertEquals("سيرفر 1", a.text(R.id.serverBtn))
        a.v(R.id.serverBtn).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, 1, 1)
        assertEquals("سيرفر 2", a.text(R.id.serverBtn))
        assertTrue(exo.currentMediaItem!!.localConfiguration!!.uri.toString().endsWith("server=2"))
        playing { exo }
        near(30_000L, exo.currentPosition)

        // Back finishes the activity and saves the position near 30 s.
        a.onBackPressedDispatcher.onBackPressed()
        assertTrue(a.isFinishing)
        near(30_000L, Prefs.position(101))
        assertNull(shadowOf(a).nextStartedActivity)      // a film returns to no series screen
    }

    @Test
    fun anEndedEpisodeCountsDownToTheNextAndBackReturnsToTheSeries() {
        // Clearing the seeded ads removes the preroll, so playback starts directly.
        StubServer.db.ads.clear()
        val a = play(fromSeries())
        // The first episode has a following one, so the next button is shown.
        assertEquals(View.VISIBLE, a.v(R.id.nextBtn).visibility)
        playing { exo }
        // Seeking to half a second before the end lets playback reach the end almost at once.
        exo.seekTo(exo.duration - 500)
        playing { exo }
        waitUntil { later(100); a.v(R.id.nextBox).visibility == View.VISIBLE }
        assertTrue(a.text(R.id.nextName).startsWith("الموسم 1 · الحلقة 2"))
        // Steps of 1 s let the countdown run out until the player moves on to episode 2, after
        // which the next box is hidden.
        waitUntil { later(1_000); a.text(R.id.subtitle).startsWith("الموسم 1 · الحلقة 2") }
        assertEquals(View.GONE, a.v(R.id.nextBox).visibility)
        // The regex finds an entry for 301 at the start of the list or after a comma, marking it
        // as finished.
        assertTrue(Prefs.historyLocal(), Prefs.historyLocal().contains(Regex("(^|,)301:")))   // finished

        a.onBackPressedDispatcher.onBackPressed()
        // Back from an episode starts SeriesActivity on the current episode 302 with
        // FLAG_ACTIVITY_CLEAR_TOP set.
        val back = shadowOf(a).nextStartedActivity
        assertEquals(SeriesActivity::class.java.name, back.component?.className)
        assertEquals(302, back.getIntExtra("ep", 0))
        assertTrue(back.flags and Intent.FLAG_ACTIVITY_CLEAR_TOP != 0)
    }

    @Test
    fun holdOnTheRightHalfSeeksForwardUntilRelease() {
        StubServer.db.ads.clear()
        val a = play(fromMovie())
        playing { exo }
        later(20)                                           // a frame: the player is laid out
        val h = a.v(R.id.playerHolder)
        // The touch point, in screen coordinates, lies three quarters across and halfway down the
        // holder, which is on its right half.
        val loc = IntArray(2).also { h.getLocationOnScreen(it) }
        val x = loc[0] + h.width * 0.75f
        val y = loc[1] + h.height / 2f
        val t = SystemClock.uptimeMillis()
        a.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0))
        // Holding past the long-press timeout starts hold-to-seek: the hint appears and playback
        // pauses.
        later(ViewConfiguration.getLongPressTimeout() + 10L)
        assertEquals(View.VISIBLE, a.v(R.id.holdHint).visibility)
        assertFalse(exo.playWhenReady)
        repeat(100) { later(15) }                          // 1.5 s, frame by frame: about 11 steps of 2 s
        assertTrue(a.text(R.id.holdTime).startsWith("⏩ "))
        // Releasing resumes playback and saves the position. About 11 steps of 2 s from the start
        // put it between 20 and 30 s.
        a.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0))
        assertTrue(exo.playWhenReady)
        assertTrue("${Prefs.position(101)}", Prefs.position(101) in 20_000L..30_000L)
    }

    @Test
    fun fullscreenBackLeavesItFirstAndPipHidesTheChrome() {
        StubServer.db.ads.clear()
        val a = play(fromMovie())
        // Fullscreen asks for sensor landscape and hides the info area. The first Back only leaves
        // fullscreen and does not finish.
        a.v(R.id.fullscreenBtn).performClick()
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, a.requestedOrientation)
        assertEquals(View.GONE, a.v(R.id.infoScroll).visibility)
        a.onBackPressedDispatcher.onBackPressed()
        assertFalse(a.isFinishing)
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, a.requestedOrientation)
        assertEquals(View.VISIBLE, a.v(R.id.infoScroll).visibility)

        a.v(R.id.pipBtn).performClick()
        assertTrue(a.isInPictureInPictureMode)
        // The mode-change callback is called directly so the activity applies its PiP layout,
        // which hides the top bar and info area.
        a.onPictureInPictureModeChanged(true, a.resources.configuration)
        assertEquals(View.GONE, a.v(R.id.topBar).visibility)
        assertEquals(View.GONE, a.v(R.id.infoScroll).visibility)
    }

    @Test
    fun minimizeShowsTheMiniPlayerBelowTapReturnsCloseStops() {
        StubServer.db.ads.clear()
        val c = player(fromMovie())
        val p = c.get()
        // Pausing the details screen matches it going to the background while the player is in
        // front.
        movie.pause()
        playing { exo }
        // Kept so the player instance can be compared by identity after the activity is gone.
        val shared = exo
        p.v(R.id.minimizeBtn).performClick()
        assertTrue(p.isFinishing && PlayerSession.minimized)
        // Destroying the minimized player activity leaves the session's player playing.
        c.pause().stop().destroy()
        assertTrue(shared.playWhenReady)

        // The details screen comes back with the film still playing in the corner, saving its progress.
        movie.resume()
        val m = movie.get()
        val mini = m.findViewById<View>(R.id.miniRoot)
        assertSame(shared, m.findViewById<PlayerView>(R.id.miniVideo).player)
        // Each check advances 500 ms, until the mini player has saved at least 15 s of progress
        // for movie 101.
        waitUntil { later(500); Prefs.position(101) >= 15_000 }

        val t = SystemClock.uptimeMillis()
        // A down and up pair taps the mini player, which starts PlayerActivity with EXTRA_RESUME
        // set.
        mini.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0f, 0f, 0))
        mini.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 0f, 0f, 0))
        val back = shadowOf(m).nextStartedActivity
        assertTrue(back.getBooleanExtra(PlayerActivity.EXTRA_RESUME, false))
        movie.pause()
        // The resumed player reuses the same player instance and clears minimized, and the mini
        // view leaves the details screen.
        val p2 = play(back)
        assertFalse(PlayerSession.minimized)
        assertSame(shared, p2.findViewById<PlayerView>(R.id.playerView).player)
        assertEquals("Desert Storm", p2.text(R.id.title))
        assertNull(m.findViewById(R.id.miniRoot))

        p2.v(R.id.minimizeBtn).performClick()
        movie.resume()
        // Closing the mini player stops the session, which clears exo and removes the mini view.
        m.findViewById<View>(R.id.miniClose).performClick()
        assertNull(PlayerSession.exo)
        assertNull(m.findViewById(R.id.miniRoot))
    }
}
