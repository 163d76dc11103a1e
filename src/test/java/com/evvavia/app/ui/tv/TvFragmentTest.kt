/*
 * Drives MainActivity under Robolectric, opened on a TV deep link, and checks the TV tab against
 * the stub server's channels. Each test builds the activity through open(), which waits until the
 * info panel names a channel. The test then clicks views by id and asserts on titles, adapter
 * counts, Prefs.lastChannelId and the player behind the PlayerView. The controller in c is shared
 * by open() and the @After hook, so each test holds one live activity, torn down in pause, stop,
 * destroy order.
 */
package com.evvavia.app.ui.tv

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.media3.ui.PlayerView
import androidx.recyclerview.widget.RecyclerView
import com.evvavia.app.AppTest
import com.evvavia.app.R
import com.evvavia.app.data.Prefs
import com.evvavia.app.ui.MainActivity
import com.evvavia.app.ui.watch.WatchRoomActivity
import com.evvavia.stubs.StubServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** The TV tab (on a phone-sized screen, where the grid has room) — channels, filter chips, which channel plays, prev/next, watch beat, fullscreen, PiP, together. */
@Config(qualifiers = "w411dp-h891dp")
class TvFragmentTest : AppTest() {
    /**
     * Set by open(); the isInitialized check in close() covers a test that fails before open()
     * runs.
     */
    private lateinit var c: ActivityController<MainActivity>

    @After fun close() { if (::c.isInitialized) c.pause().stop().destroy() }

    private fun open(): MainActivity {
        c = Robolectric.buildActivity(MainActivity::class.java,
            Intent(context, MainActivity::class.java).setData(Uri.parse("https://streamsite.example/tv"))).setup()
        // The channel name fills in only after loading, so every test starts from a panel that
        // already shows a channel.
        waitUntil { c.get().name().isNotEmpty() }
        return c.get()
    }

    private fun MainActivity.name() = findViewById<TextView>(R.id.infoName).text.toString()
    private fun MainActivity.rows(id: Int) = findViewById<RecyclerView>(id)
    private fun MainActivity.tap(list: Int, pos: Int) {
        // Each try idles the main looper 20 ms so RecyclerView can lay out and bind rows.
        // findViewHolderForAdapterPosition stays null for an unbound row, and clicking before this
        // wait would fail on the !! below.
        waitUntil { ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS); rows(list).findViewHolderForAdapterPosition(pos) != null }
        rows(list).findViewHolderForAdapterPosition(pos)!!.itemView.performClick()
    }
    /**
     * The !! fails the test if no player is attached to the PlayerView yet.
     */
    private val MainActivity.exo get() = findViewById<PlayerView>(R.id.playerView).player!!

    @Test
    fun lastChannelPlaysChipsFilterStepsWrapAndTheBeatIsSent() {
        login()
        // Set before open() so the tab restores channel 3 instead of choosing one itself.
        Prefs.lastChannelId = 3
        val a = open()
        assertEquals("Sport Plus", a.name())
        // Four channels show under the first chip. After chip 2 only two remain, and next and prev
        // walk that filtered set.
        assertEquals(4, a.rows(R.id.grid).adapter!!.itemCount)

        a.tap(R.id.chips, 2)                                   // All, News, Sports
        assertEquals(2, a.rows(R.id.grid).adapter!!.itemCount)
        a.findViewById<View>(R.id.nextChannel).performClick()  // 3 is the last of Sports: wraps to 2
        assertEquals("Sport Live", a.name())
        a.findViewById<View>(R.id.prevChannel).performClick()
        assertEquals("Sport Plus", a.name())
        // Grid position 0 of the filtered list is the channel with id 2, and picking it also saves
        // that id as lastChannelId.
        a.tap(R.id.grid, 0)
        assertEquals("Sport Live", a.name())
        assertEquals(2, Prefs.lastChannelId)

        // Every 30 s of playing, the server hears which channel sara watches.
        playing { a.exo }
        // Idling one second per try moves the looper clock forward until the 30 s beat fires. The
        // match needs user 1, kind channel and id 2.
        waitUntil { ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); StubServer.db.beats.any { it.userId == 1 && it.kind == "channel" && it.id == 2 } }
    }

    @Test
    fun unknownLastChannelFallsBackToAnotherAndAHiddenTabPauses() {
        // No login here, and id 99 is not among the channels, so the tab must fall back to one of
        // ids 1 to 4 and save it.
        Prefs.lastChannelId = 99
        val a = open()
        assertTrue(Prefs.lastChannelId in 1..4)
        playing { a.exo }
        // Moving the bottom nav away from the TV tab turns playWhenReady off, and returning to it
        // turns it back on.
        a.b.bottomNav.selectedItemId = R.id.nav_home
        assertFalse(a.exo.playWhenReady)
        a.b.bottomNav.selectedItemId = R.id.nav_tv
        assertTrue(a.exo.playWhenReady)
    }

    @Test
    fun fullscreenButtonPipAndTogether() {
        login()
        // The feature flag is set before the activity starts, so the app can see that
        // picture-in-picture is available.
        shadowOf(context.packageManager).setSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE, true)
        val a = open()
        a.findViewById<View>(R.id.fullscreenBtn).performClick()
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, a.requestedOrientation)
        assertEquals(View.GONE, a.b.bottomNav.visibility)
        // Back leaves fullscreen first: orientation returns to unspecified and the bottom nav
        // shows again.
        a.onBackPressedDispatcher.onBackPressed()
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, a.requestedOrientation)
        assertEquals(View.VISIBLE, a.b.bottomNav.visibility)

        // Leaving the app while the channel plays shrinks it into picture-in-picture.
        playing { a.exo }
        c.userLeaving()
        assertTrue(a.isInPictureInPictureMode)
        // The test calls onPictureInPictureModeChanged itself. With true, the info panel and
        // header hide; with false, the info panel returns.
        a.onPictureInPictureModeChanged(true, a.resources.configuration)
        assertEquals(View.GONE, a.findViewById<View>(R.id.info).visibility)
        assertEquals(View.GONE, a.b.header.root.visibility)
        a.onPictureInPictureModeChanged(false, a.resources.configuration)
        assertEquals(View.VISIBLE, a.findViewById<View>(R.id.info).visibility)

        // The together sheet's start button creates a room. Its code rides in the started
        // WatchRoomActivity intent and must map to a stub room whose channelId is the current
        // lastChannelId.
        a.findViewById<View>(R.id.together).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.start).performClick()
        waitUntil { shadowOf(a).peekNextStartedActivity() != null }
        val code = shadowOf(a).nextStartedActivity.getStringExtra(WatchRoomActivity.EXTRA_CODE)
        assertEquals(Prefs.lastChannelId, StubServer.db.rooms[code]!!.channelId)
    }
}
