/*
 * Plays both sides of a watch-together room in one Robolectric process. Two WatchRoomActivity
 * controllers share the same launch intent, while Prefs is switched between the two logins.
 * switchTo() stops one controller before logging in the other user and resuming that user's
 * screen. Results are checked both on screen and in the stub server's room record, which the test
 * reads directly while it changes.
 */
package com.evvavia.app.ui.watch

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.media3.ui.PlayerView
import androidx.recyclerview.widget.RecyclerView
import com.evvavia.app.AppTest
import com.evvavia.app.R
import com.evvavia.app.ui.detail.MovieActivity
import com.evvavia.app.ui.detail.SeriesActivity
import com.evvavia.app.ui.player.PlayerActivity
import com.evvavia.app.ui.player.PlayerSession
import com.evvavia.stubs.StubServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog

/** Watch together: sara starts a room with omar from a movie; omar accepts; pause, position and chat travel by poll; leave and end close it.
 *  From the player, an episode's room plays that episode. */
class WatchTogetherTest : AppTest() {

    /**
     * The caller picks T; a view of another type fails with a cast error where it is used.
     */
    private fun <T : View> ActivityController<WatchRoomActivity>.v(id: Int): T = get().findViewById(id)
    private fun ActivityController<WatchRoomActivity>.count(id: Int) = v<RecyclerView>(id).adapter!!.itemCount
    private val ActivityController<WatchRoomActivity>.exo get() = v<PlayerView>(R.id.playerView).player!!

    /** Prefs holds one token: the other user's screen is stopped while this one is shown. */
    private fun switchTo(user: String, on: ActivityController<WatchRoomActivity>, off: ActivityController<WatchRoomActivity>) {
        // Stop comes first, then login, then start and resume, so the screen that resumes does so
        // after the new login.
        off.pause().stop()
        login(user)
        on.start().resume()
    }

    /**
     * The latest dialog must be an appcompat AlertDialog or the cast fails.
     */
    private fun confirm() = (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()

    /** The together button of [from], its friend sheet with the first friend picked, then start: the room's intent. */
    private fun together(from: Activity): Intent {
        val together = from.findViewById<View>(R.id.together)
        // The together button is visible only once the screen has loaded, so the test waits for
        // it.
        waitUntil { together.visibility == View.VISIBLE }
        together.performClick()
        val sheet = ShadowDialog.getLatestDialog()
        val friends = sheet.findViewById<RecyclerView>(R.id.list)
        // Row 0 exists only after layout and binding; the wait guards the !! below.
        waitUntil { friends.findViewHolderForAdapterPosition(0) != null }
        friends.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        sheet.findViewById<View>(R.id.start).performClick()
        // Start leads to the room intent only after the room is created, so the test waits for it
        // to be recorded.
        waitUntil { shadowOf(from).peekNextStartedActivity() != null }
        return shadowOf(from).nextStartedActivity
    }

    @Test
    fun watchTogetherWithAFriend() {
        login("sara")
        val movie = Robolectric.buildActivity(MovieActivity::class.java,
            Intent(context, MovieActivity::class.java).putExtra("id", 101)).setup().get()
        val open = together(movie)
        val room = StubServer.db.rooms[open.getStringExtra(WatchRoomActivity.EXTRA_CODE)]!!
        // Only the picked friend, user 2, is in members, marked invited; the host is not listed
        // there.
        assertEquals(mapOf(2 to "invited"), room.members)

        val host = Robolectric.buildActivity(WatchRoomActivity::class.java, open).setup()
        // The host's member list shows one entry before anyone accepts.
        waitUntil { host.v<View>(R.id.main).isShown && host.count(R.id.members) == 1 }
        host.v<View>(R.id.playPause).performClick()
        waitUntil { room.playing }

        // omar accepts the invite and sees the room playing, with sara and himself.
        host.pause().stop()
        login("omar")
        val guest = Robolectric.buildActivity(WatchRoomActivity::class.java, open).setup()
        // The guest first sees a gate. After it is accepted, the main view shows two members and
        // plays, matching the host's earlier play.
        waitUntil { guest.v<View>(R.id.gateYes).isShown }
        guest.v<View>(R.id.gateYes).performClick()
        waitUntil { guest.v<View>(R.id.main).isShown && guest.count(R.id.members) == 2 && guest.exo.playWhenReady }

        // sara sees omar; her pause reaches omar through poll.
        switchTo("sara", host, guest)
        waitUntil { host.count(R.id.members) == 2 && host.exo.playWhenReady }
        host.v<View>(R.id.playPause).performClick()
        waitUntil { !room.playing }
        switchTo("omar", guest, host)
        // The guest learns of the pause only by polling: the guest state text starts with the
        // pause sign and playWhenReady turns false.
        waitUntil { guest.v<TextView>(R.id.guestState).text.startsWith("⏸") && !guest.exo.playWhenReady }

        // omar's message reaches sara, with the unread badge.
        guest.v<EditText>(R.id.chatInput).setText("hello")
        guest.v<View>(R.id.send).performClick()
        waitUntil { room.messages.size == 1 }
        switchTo("sara", host, guest)
        waitUntil { host.count(R.id.messages) == 1 }
        // The badge shows on the host's screen because the message arrived while that screen was
        // stopped.
        assertTrue(host.v<View>(R.id.chatBadge).isShown)

        // omar leaves; sara ends the room.
        switchTo("omar", guest, host)
        guest.v<View>(R.id.leaveRoom).performClick(); confirm()
        // Leaving removes user 2 from members and finishes the guest's screen. Ending finishes the
        // host's screen and marks the room ended.
        waitUntil { guest.get().isFinishing && 2 !in room.members }
        switchTo("sara", host, guest)
        host.v<View>(R.id.endRoom).performClick(); confirm()
        waitUntil { host.get().isFinishing && room.ended }
    }

    @Test
    fun togetherFromThePlayerOnAnEpisodePlaysThatEpisode() {
        login("sara")
        // With no ads, no pre-roll plays before the episode.
        StubServer.db.ads.clear()
        val series = Robolectric.buildActivity(SeriesActivity::class.java,
            Intent(context, SeriesActivity::class.java).putExtra("id", 201)).setup().get()
        waitUntil { series.binding.state.root.visibility == View.GONE }
        series.binding.play.performClick()
        val player = Robolectric.buildActivity(PlayerActivity::class.java, shadowOf(series).nextStartedActivity).setup().get()
        val open = together(player)
        PlayerSession.stop()
        val room = StubServer.db.rooms[open.getStringExtra(WatchRoomActivity.EXTRA_CODE)]!!
        // A room started from an episode is stored with kind movie and the episode's id 301, not
        // the series id 201.
        assertEquals("movie" to 301, room.kind to room.movieId)

        val host = Robolectric.buildActivity(WatchRoomActivity::class.java, open).setup()
        // The room's player gets a media item only after the room has loaded its title.
        waitUntil { host.v<View>(R.id.main).isShown && host.v<PlayerView>(R.id.playerView).player?.currentMediaItem != null }
        assertEquals("/media/clip.ts", host.exo.currentMediaItem!!.localConfiguration!!.uri.path)      // episode 301's first server
    }
}
