/*
 * Tests MainActivity under Robolectric against the stub server. config edits the stub's config
 * JSON and fetches it again into Prefs, so a test can change what the activity reads before start
 * builds it. next reads the next activity the screen started, and latestAlert reads the newest
 * dialog. The cases cover tabs and header buttons hidden by config sections, the logged-in header
 * with its unread badge, profile and logout, tab choice from the channel extra and from deep
 * links, back handling in landscape TV, and announcement and update dialogs that show only once.
 */
package com.evvavia.app.ui

import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.evvavia.app.AppTest
import com.evvavia.app.R
import com.evvavia.app.data.Api
import com.evvavia.app.data.Prefs
import com.evvavia.app.ui.auth.LoginActivity
import com.evvavia.app.ui.sawa.NotificationsActivity
import com.evvavia.app.ui.sawa.ProfileActivity
import com.evvavia.app.ui.search.SearchActivity
import com.evvavia.stubs.Notif
import com.evvavia.stubs.StubServer
import com.google.gson.JsonObject
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowPopupMenu

/** The main shell — tabs, header, channel extra, deep links, back, start-up notices. */
class MainActivityTest : AppTest() {

    /** Edits the server's config and stores it the way the splash does. */
    private fun config(edit: (JsonObject) -> Unit) {
        // The edit changes the stub's live config before the fetch, so the stored Prefs.config
        // includes it.
        edit(StubServer.db.config)
        Prefs.config = runBlocking { Api.service.config() }
    }

    /**
     * setup drives the activity through create, start and resume. extra lets a test add data or
     * extras to the launching intent.
     */
    private fun start(extra: Intent.() -> Unit = {}): ActivityController<MainActivity> =
        Robolectric.buildActivity(MainActivity::class.java, Intent(context, MainActivity::class.java).apply(extra)).setup()

    /**
     * Each call consumes one started activity, so successive calls read successive screens.
     */
    private fun MainActivity.next() = shadowOf(this).nextStartedActivity.component?.className

    /**
     * The cast is to a nullable type, so a test can assert that no dialog was shown.
     */
    private fun latestAlert() = ShadowDialog.getLatestDialog() as AlertDialog?

    @Test
    fun tabsFollowSectionsAndHeaderOpensItsScreens() {
        // Turns off the movies and downloads sections, which hides the movies tab and the
        // downloads header button.
        config { it.getAsJsonObject("sections").run { addProperty("movies", false); addProperty("downloads", false) } }
        val a = start().get()
        val menu = a.b.bottomNav.menu
        assertFalse(menu.findItem(R.id.nav_movies).isVisible)
        assertTrue(listOf(R.id.nav_home, R.id.nav_series, R.id.nav_tv, R.id.nav_sawa).all { menu.findItem(it).isVisible })
        val h = a.b.header
        assertEquals(View.GONE, h.headerDownloads.visibility)
        // The user is logged out here, so the bell is hidden as well.
        assertEquals(View.GONE, h.headerBell.visibility)
        h.headerSearch.performClick()
        assertEquals(SearchActivity::class.java.name, a.next())
        h.headerLogin.performClick()
        assertEquals(LoginActivity::class.java.name, a.next())
    }

    @Test
    fun loggedInHeaderShowsUnreadOpensProfileAndLogsOut() {
        login()
        // User id 1 belongs to sara, as the login test's token check shows, so this counts as one
        // unread notification.
        StubServer.db.notifications += Notif(id = 1, userId = 1, text = "Omar invited you")
        val a = start().get()
        val h = a.b.header
        assertEquals(View.GONE, h.headerLogin.visibility)
        // The badge is filled in after a network reply, so the test waits rather than asserting at
        // once.
        waitUntil { h.headerBellBadge.visibility == View.VISIBLE }
        assertEquals("1", h.headerBellBadge.text.toString())
        h.headerBell.performClick()
        assertEquals(NotificationsActivity::class.java.name, a.next())

        h.headerAvatar.performClick()
        val popup = ShadowPopupMenu.getLatestPopupMenu()
        // The popup's items use string resource ids as item ids, so they are looked up by
        // R.string.
        shadowOf(popup).onMenuItemClickListener.onMenuItemClick(popup.menu.findItem(R.string.my_profile))
        val profile = shadowOf(a).nextStartedActivity
        assertEquals(ProfileActivity::class.java.name, profile.component?.className)
        assertEquals("sara", profile.getStringExtra(ProfileActivity.EXTRA_USERNAME))

        // The token is read before logout so the test can check afterwards that the server dropped
        // it.
        val token = Prefs.token
        shadowOf(popup).onMenuItemClickListener.onMenuItemClick(popup.menu.findItem(R.string.logout))
        waitUntil { !Prefs.loggedIn }
        assertFalse(StubServer.db.tokens.containsKey(token))
        assertEquals(View.VISIBLE, h.headerLogin.visibility)
        assertEquals(View.GONE, h.headerAvatar.visibility)
    }

    @Test
    fun channelExtraPlaysOnTheTvTab() {
        // Channel 3 passed as an extra selects the TV tab and ends up stored as lastChannelId.
        val c = start { putExtra("channel", 3) }
        assertEquals(R.id.nav_tv, c.get().b.bottomNav.selectedItemId)
        waitUntil { Prefs.lastChannelId == 3 }
        // A search result reopens the running screen with another channel.
        c.newIntent(Intent(context, MainActivity::class.java).putExtra("channel", 2))
        waitUntil { Prefs.lastChannelId == 2 }
    }

    @Test
    fun deepLinksPickTheirTab() {
        // The link's path decides the tab: /tv, /sawa/ and the root lead to TV, Sawa and Home.
        val c = start { data = Uri.parse("https://streamsite.example/tv") }
        assertEquals(R.id.nav_tv, c.get().b.bottomNav.selectedItemId)
        c.newIntent(Intent(context, MainActivity::class.java).setData(Uri.parse("https://streamsite.example/sawa/")))
        assertEquals(R.id.nav_sawa, c.get().b.bottomNav.selectedItemId)
        c.newIntent(Intent(context, MainActivity::class.java).setData(Uri.parse("https://streamsite.example/")))
        assertEquals(R.id.nav_home, c.get().b.bottomNav.selectedItemId)
    }

    @Test
    fun backLeavesTvFullscreenFirstThenAsksToExit() {
        val c = start { data = Uri.parse("https://streamsite.example/tv") }
        val a = c.get()
        // +land switches to landscape, and configurationChange applies it to the running activity,
        // which hides the bottom bar.
        RuntimeEnvironment.setQualifiers("+land")
        c.configurationChange()
        assertEquals(View.GONE, a.b.bottomNav.visibility)

        // The first back only restores the bar and shows no dialog.
        a.onBackPressedDispatcher.onBackPressed()
        assertEquals(View.VISIBLE, a.b.bottomNav.visibility)
        assertNull(latestAlert())

        a.onBackPressedDispatcher.onBackPressed()
        val d = latestAlert()!!
        assertEquals(a.getString(R.string.exit_confirm), d.findViewById<TextView>(android.R.id.message)!!.text.toString())
        // Confirming the exit dialog finishes the activity. idle lets the posted work run before
        // the check.
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        assertTrue(a.isFinishing)
    }

    @Test
    fun announcementAndOptionalUpdateShowOnce() {
        // Configures announcement id 7 and an optional update to code 5, so start shows two
        // dialogs.
        config {
            it.add("announcement", JsonObject().apply { addProperty("id", 7); addProperty("title", "News"); addProperty("text", "Hello") })
            it.getAsJsonObject("update").run { addProperty("available", true); addProperty("latest_code", 5) }
        }
        start()
        val shown = ShadowDialog.getShownDialogs().map { (it as Dialog).findViewById<TextView>(android.R.id.message)?.text.toString() }
        assertEquals(2, shown.size)
        assertTrue("Hello" in shown)
        assertEquals(7, Prefs.seenAnnouncement)
        assertEquals(0, Prefs.skippedUpdate)                 // skipped only by "later"
        // The latest dialog is the update's, and its negative button stores 5 as skippedUpdate.
        latestAlert()!!.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        idle()
        assertEquals(5, Prefs.skippedUpdate)
        // After the reset, a second start shows nothing because the announcement id is marked seen
        // and the update is skipped.
        ShadowDialog.reset()
        start()
        assertTrue(ShadowDialog.getShownDialogs().isEmpty())
    }
}
