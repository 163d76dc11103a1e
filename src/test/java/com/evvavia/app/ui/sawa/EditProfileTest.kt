/*
 * Checks the edit-profile screen for the stub server's user 1. The first test shows a trimmed bio,
 * the sharing switch and a picked avatar reaching the server, with Prefs updated to the avatar's
 * full URL. The second starts offline so both loads fail, then brings the server back and saves
 * with only an avatar picked. That proves fields that never loaded are not overwritten. A
 * logged-out open finishes at once.
 */
package com.evvavia.app.ui.sawa

import android.content.Intent
import androidx.lifecycle.lifecycleScope
import com.evvavia.app.AppTest
import com.evvavia.app.data.Prefs
import com.evvavia.app.databinding.ActivityEditProfileBinding
import com.evvavia.app.ui.offline
import com.evvavia.stubs.StubServer
import kotlinx.coroutines.job
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric

/** Edit profile — the current bio and setting shown, then a new bio, setting and picked avatar saved. */
class EditProfileTest : AppTest() {
    private fun open() = Robolectric.buildActivity(EditProfileActivity::class.java).setup().get()

    @Test
    fun savesBioSettingAndPickedAvatar() {
        login()
        val a = open()
        val b = ActivityEditProfileBinding.bind(a.root)
        // Waits for the load to fill the form before editing, so the typed bio cannot be replaced
        // by the loaded one.
        waitUntil { b.bio.text.toString() == "Movie nights every Friday" }
        assertTrue(b.shareWatching.isChecked)
        b.bio.setText("Horror only ")
        b.shareWatching.isChecked = false
        b.avatarBox.performClick()
        picked(a, Intent().setData(pickedImage()))
        SawaFragment.NEED_REFRESH = false
        b.save.performClick()
        waitUntil { a.isFinishing }

        val me = StubServer.db.user(1)!!
        assertEquals("Horror only", me.bio)
        assertFalse(me.shareWatching)
        // The avatar path is a key into the server's file store, whose bytes must equal the picked
        // copy of ad.png.
        assertArrayEquals(adPng(), StubServer.db.files[me.avatar])
        assertEquals("/media/cover.png", me.cover)                 // no cover picked, none sent
        // Prefs keeps the absolute URL, which is the base returned by start() joined to the stored
        // path.
        assertEquals(StubServer.start() + me.avatar, Prefs.user!!.avatar)
        assertTrue(SawaFragment.NEED_REFRESH)
    }

    @Test
    fun unloadedBioAndSettingAreLeftAsTheyAre() {
        login()
        offline()
        val a = open()
        val b = ActivityEditProfileBinding.bind(a.root)
        // An empty child list in the activity's scope means the load coroutines are over. Waiting
        // for it keeps them from finishing after the server returns.
        waitUntil { a.lifecycleScope.coroutineContext.job.children.none() }   // both loads failed
        // Starting the server only now makes save the first request that can succeed.
        StubServer.start()
        b.avatarBox.performClick()
        picked(a, Intent().setData(pickedImage()))
        b.save.performClick()
        waitUntil { a.isFinishing }
        val me = StubServer.db.user(1)!!
        // The seeded bio and setting survive because the form never received them, so it had
        // nothing to send back.
        assertEquals("Movie nights every Friday" to true, me.bio to me.shareWatching)
        assertArrayEquals(adPng(), StubServer.db.files[me.avatar])
    }

    @Test
    fun loggedOutClosesAtOnce() = assertTrue(open().isFinishing)
}
