package com.evvavia.app.ui.watch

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
import com.evvavia.stubs.StubServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog

/** J25: sara starts a room with omar from a movie; omar accepts; pause, position and chat travel by poll; leave and end close it. */
class WatchTogetherTest : AppTest() {

    private fun <T : View> ActivityController<WatchRoomActivity>.v(id: Int): T = get().findViewById(id)
    private fun ActivityController<WatchRoomActivity>.count(id: Int) = v<RecyclerView>(id).adapter!!.itemCount
    private val ActivityController<WatchRoomActivity>.exo get() = v<PlayerView>(R.id.playerView).player!!

    /** Prefs holds one token: the other user's screen is stopped while this one is shown. */
    private fun switchTo(user: String, on: ActivityController<WatchRoomActivity>, off: ActivityController<WatchRoomActivity>) {
        off.pause().stop()
        login(user)
        on.start().resume()
    }

    private fun confirm() = (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()

    @Test
    fun watchTogetherWithAFriend() {
        val t0 = System.currentTimeMillis()
        login("sara")
        println("T40 ${System.currentTimeMillis() - t0}")
        val movie = Robolectric.buildActivity(MovieActivity::class.java,
            Intent(context, MovieActivity::class.java).putExtra("id", 101)).setup().get()
        val together = movie.findViewById<View>(R.id.together)
        println("T43 ${System.currentTimeMillis() - t0}")
        waitUntil { together.visibility == View.VISIBLE }
        println("T44 ${System.currentTimeMillis() - t0}")
        together.performClick()
        println("T45 ${System.currentTimeMillis() - t0}")
        val sheet = ShadowDialog.getLatestDialog()
        println("T46 ${System.currentTimeMillis() - t0}")
        val friends = sheet.findViewById<RecyclerView>(R.id.list)
        println("T47 ${System.currentTimeMillis() - t0}")
        waitUntil { friends.findViewHolderForAdapterPosition(0) != null }
        println("T48 ${System.currentTimeMillis() - t0}")
        friends.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        println("T49 ${System.currentTimeMillis() - t0}")
        sheet.findViewById<View>(R.id.start).performClick()
        println("T50 ${System.currentTimeMillis() - t0}")
        waitUntil { shadowOf(movie).peekNextStartedActivity() != null }
        println("T51 ${System.currentTimeMillis() - t0}")
        val open = shadowOf(movie).nextStartedActivity
        println("T52 ${System.currentTimeMillis() - t0}")
        val room = StubServer.db.rooms[open.getStringExtra(WatchRoomActivity.EXTRA_CODE)]!!
        println("T53 ${System.currentTimeMillis() - t0}")
        assertEquals(mapOf(2 to "invited"), room.members)
        println("T54 ${System.currentTimeMillis() - t0}")

        val host = Robolectric.buildActivity(WatchRoomActivity::class.java, open).setup()
        println("T56 ${System.currentTimeMillis() - t0}")
        waitUntil { host.v<View>(R.id.main).isShown && host.count(R.id.members) == 1 }
        println("T57 ${System.currentTimeMillis() - t0}")
        host.v<View>(R.id.playPause).performClick()
        println("T58 ${System.currentTimeMillis() - t0}")
        waitUntil { room.playing }
        println("T59 ${System.currentTimeMillis() - t0}")

        // omar accepts the invite and sees the room playing, with sara and himself.
        host.pause().stop()
        println("T62 ${System.currentTimeMillis() - t0}")
        login("omar")
        println("T63 ${System.currentTimeMillis() - t0}")
        val guest = Robolectric.buildActivity(WatchRoomActivity::class.java, open).setup()
        println("T64 ${System.currentTimeMillis() - t0}")
        waitUntil { guest.v<View>(R.id.gateYes).isShown }
        println("T65 ${System.currentTimeMillis() - t0}")
        guest.v<View>(R.id.gateYes).performClick()
        println("T66 ${System.currentTimeMillis() - t0}")
        waitUntil { guest.v<View>(R.id.main).isShown && guest.count(R.id.members) == 2 && guest.exo.playWhenReady }
        println("T67 ${System.currentTimeMillis() - t0}")

        // sara sees omar; her pause reaches omar through poll.
        switchTo("sara", host, guest)
        println("T70 ${System.currentTimeMillis() - t0}")
        waitUntil { host.count(R.id.members) == 2 && host.exo.playWhenReady }
        println("T71 ${System.currentTimeMillis() - t0}")
        host.v<View>(R.id.playPause).performClick()
        println("T72 ${System.currentTimeMillis() - t0}")
        waitUntil { !room.playing }
        println("T73 ${System.currentTimeMillis() - t0}")
        switchTo("omar", guest, host)
        println("T74 ${System.currentTimeMillis() - t0}")
        waitUntil { guest.v<TextView>(R.id.guestState).text.startsWith("⏸") && !guest.exo.playWhenReady }
        println("T75 ${System.currentTimeMillis() - t0}")

        // omar's message reaches sara, with the unread badge.
        guest.v<EditText>(R.id.chatInput).setText("hello")
        println("T78 ${System.currentTimeMillis() - t0}")
        guest.v<View>(R.id.send).performClick()
        println("T79 ${System.currentTimeMillis() - t0}")
        waitUntil { room.messages.size == 1 }
        println("T80 ${System.currentTimeMillis() - t0}")
        switchTo("sara", host, guest)
        println("T81 ${System.currentTimeMillis() - t0}")
        waitUntil { host.count(R.id.messages) == 1 }
        println("T82 ${System.currentTimeMillis() - t0}")
        assertTrue(host.v<View>(R.id.chatBadge).isShown)
        println("T83 ${System.currentTimeMillis() - t0}")

        // omar leaves; sara ends the room.
        switchTo("omar", guest, host)
        println("T86 ${System.currentTimeMillis() - t0}")
        guest.v<View>(R.id.leaveRoom).performClick(); confirm()
        println("T87 ${System.currentTimeMillis() - t0}")
        waitUntil { guest.get().isFinishing && 2 !in room.members }
        println("T88 ${System.currentTimeMillis() - t0}")
        switchTo("sara", host, guest)
        println("T89 ${System.currentTimeMillis() - t0}")
        host.v<View>(R.id.endRoom).performClick(); confirm()
        println("T90 ${System.currentTimeMillis() - t0}")
        waitUntil { host.get().isFinishing && room.ended }
        println("T91 ${System.currentTimeMillis() - t0}")
    }
}
