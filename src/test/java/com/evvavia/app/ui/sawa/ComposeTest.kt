/*
 * Drives the compose screen against the stub server. Each test logs in, opens the activity with
 * Robolectric, answers the image picker through picked() and reads the outcome back from
 * StubServer.db. The first test checks that trimmed text and two images become one post by user 1,
 * and that its stored image bytes match adPng(). The second checks that blank text is refused, and
 * that a seven-image pick is cut to six without any post being made.
 */
package com.evvavia.app.ui.sawa

import android.content.ClipData
import android.content.Intent
import android.view.View
import com.evvavia.app.AppTest
import com.evvavia.app.databinding.ActivityComposeBinding
import com.evvavia.stubs.StubServer
import java.net.URL
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowToast

/** Compose — text and picked images sent as create_post; the server stores the images and serves them back. */
class ComposeTest : AppTest() {
    /**
     * This is a getter rather than a stored value, so each read sees the db the stub server holds
     * at that moment.
     */
    private val db get() = StubServer.db

    /**
     * Pairs the activity with a binding over its content root. Tests can then tap views and still
     * pass the activity to picked() and check isFinishing.
     */
    private fun open() = Robolectric.buildActivity(ComposeActivity::class.java).setup().get()
        .let { it to ActivityComposeBinding.bind(it.root) }

    /** The picker's answer with [n] images. */
    private fun images(n: Int) = Intent().apply {
        // newRawUri supplies the first item and the loop adds n − 1 more, so images(2) carries two
        // uris. An n below 1 still yields one uri, because repeat skips negative counts.
        clipData = ClipData.newRawUri(null, pickedImage()).apply { repeat(n - 1) { addItem(ClipData.Item(pickedImage())) } }
    }

    @Test
    fun textAndPickedImagesArePublished() {
        login()
        val (a, b) = open()
        b.addPhotos.performClick()
        picked(a, images(2))
        // The label counts the picked images against the maximum of six.
        assertEquals("🖼️ إضافة صور (2/6)", b.addPhotos.text.toString())
        b.text.setText(" Popcorn time ")
        // The flag is cleared first, so the later assertTrue shows that publishing itself raised
        // it.
        SawaFragment.NEED_REFRESH = false
        b.publish.performClick()
        waitUntil { a.isFinishing }
        val p = db.posts.last()
        assertEquals(1 to "Popcorn time", p.userId to p.content)
        assertEquals(2, p.images.size)
        // Fetches the second image through the server's own URL, showing the upload was stored
        // unchanged.
        assertArrayEquals(adPng(), URL(StubServer.start() + p.images[1]).readBytes())
        assertTrue(SawaFragment.NEED_REFRESH)
    }

    @Test
    fun nothingToPublishIsRefusedAndPicksStopAtSix() {
        login()
        val (a, b) = open()
        val before = db.posts.size
        b.text.setText("   ")
        b.publish.performClick()
        assertEquals("اكتب شيئاً أو أضف صورة.", ShadowToast.getTextOfLatestToast())
        b.addPhotos.performClick()
        picked(a, images(7))
        assertEquals("يمكن إضافة 6 صور كحد أقصى.", ShadowToast.getTextOfLatestToast())
        // Only six of the seven picks are kept, and the add button hides once that cap is reached.
        assertEquals(6, b.photos.count)
        assertEquals(View.GONE, b.addPhotos.visibility)
        // Idling lets any pending work finish before the check that the refused publish added no
        // post.
        idle()
        assertEquals(before, db.posts.size)
    }
}
