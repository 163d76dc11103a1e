/*
 * Tests SplashActivity opened with the launcher intent against the stub server. next waits for the
 * splash to finish and returns the activity it started. held waits for the message box to appear
 * and returns its text. The cases cover: the config leads to MainActivity and is stored; with no
 * network the error shows until a retry after the server is back; maintenance holds the splash; a
 * required update shows a dialog that cannot be cancelled and leads to the download; an ended
 * session is cleared and a required login opens LoginActivity as a gate.
 */
package com.evvavia.app.ui

import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.evvavia.app.AppTest
import com.evvavia.app.R
import com.evvavia.app.data.Prefs
import com.evvavia.app.ui.auth.LoginActivity
import com.evvavia.stubs.StubServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The splash reads the config, then opens the app, or holds on no network, maintenance or a required update. */
class SplashActivityTest : AppTest() {
    /**
     * A getter, so every use reads the stub's current config object.
     */
    private val cfg get() = StubServer.db.config

    /** The splash as the launcher opens it. */
    private fun start() = Robolectric.buildActivity(SplashActivity::class.java,
        context.packageManager.getLaunchIntentForPackage(context.packageName)).setup().get()

    /**
     * The config is read over the network, so the splash finishes only after a reply. The test
     * waits on isFinishing before reading what it started.
     */
    private fun SplashActivity.next(): Intent { waitUntil { isFinishing }; return shadowOf(this).nextStartedActivity }
    private fun SplashActivity.held(): String {
        waitUntil { findViewById<View>(R.id.messageBox).visibility == View.VISIBLE }
        return findViewById<TextView>(R.id.message).text.toString()
    }

    @Test
    fun configOpensMain() {
        assertEquals(MainActivity::class.java.name, start().next().component?.className)
        assertEquals("شاهد معي على EvvaVia", Prefs.config?.shareText)
    }

    @Test
    fun noNetworkOffersRetry() {
        offline()
        val a = start()
        assertEquals(a.getString(R.string.error_network), a.held())
        // StubServer.start() restores the server address, so the retry reaches the stub.
        StubServer.start()
        a.findViewById<View>(R.id.retry).performClick()
        assertEquals(MainActivity::class.java.name, a.next().component?.className)
    }

    @Test
    fun maintenanceHoldsAndRequiredUpdateOnlyLeadsToTheDownload() {
        cfg.getAsJsonObject("maintenance").addProperty("on", true)
        val a = start()
        assertEquals("نعمل على تحسين الخدمة، عد بعد قليل.", a.held())
        assertFalse(a.isFinishing)

        cfg.getAsJsonObject("maintenance").addProperty("on", false)
        cfg.getAsJsonObject("update").run { addProperty("required", true); addProperty("url", "https://streamsite.example/app.apk") }
        val b = start()
        waitUntil { ShadowDialog.getLatestDialog() != null }
        val d = ShadowDialog.getLatestDialog() as AlertDialog
        // The dialog cannot be cancelled, so back cannot dismiss it and bypass the update.
        assertFalse(shadowOf(d as Dialog).isCancelable)
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The positive button starts an activity whose data is the update url.
        assertEquals("https://streamsite.example/app.apk", b.next().dataString)
    }

    @Test
    fun endedSessionIsDroppedAndRequiredLoginOpensTheGate() {
        login()
        // Clearing the stub's tokens makes the stored session invalid on the server side while
        // Prefs still holds it.
        StubServer.db.tokens.clear()
        cfg.addProperty("require_login", true)
        val next = start().next()
        assertNull(Prefs.token)
        assertEquals(LoginActivity::class.java.name, next.component?.className)
        // The login intent is marked as required, which makes it a gate.
        assertTrue(next.getBooleanExtra(LoginActivity.EXTRA_REQUIRED, false))
    }
}
