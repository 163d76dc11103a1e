/*
 * Opens the upcoming list and a title's detail screen under Robolectric against the stub server,
 * and checks the detail fields, the share intent and a retry from error to the empty state. The
 * detail activity is built from the intent the list recorded as started, since Robolectric records
 * started activities rather than launching them.
 */
package com.evvavia.app.ui.upcoming

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.evvavia.app.AppTest
import com.evvavia.app.R
import com.evvavia.app.databinding.ActivityUpcomingDetailBinding
import com.evvavia.app.ui.offline
import com.evvavia.app.ui.sawa.count
import com.evvavia.app.ui.sawa.root
import com.evvavia.app.ui.sawa.row
import com.evvavia.stubs.StubServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** The upcoming grid and a title's details. */
class UpcomingTest : AppTest() {
    private fun open() = Robolectric.buildActivity(UpcomingActivity::class.java, Intent(context, UpcomingActivity::class.java)).setup().get()

    @Test
    fun listOpensDetailsThatShare() {
        val a = open()
        val list = a.findViewById<RecyclerView>(R.id.list)
        waitUntil { list.count == 3 }
        row(list, 0).performClick()
        val d = Robolectric.buildActivity(UpcomingDetailActivity::class.java, shadowOf(a).nextStartedActivity).setup().get()
        val b = ActivityUpcomingDetailBinding.bind(d.root)
        assertEquals("Future Quest", b.title.text.toString())
        // The stub computes days from today's date; with days = 2 its days > 1 branch gives this
        // text.
        assertEquals("بعد 2 يوم", b.countdown.text.toString())
        assertEquals("Adam Hale", b.cast.text.toString())
        assertEquals(View.VISIBLE, b.storyBox.visibility)
        b.share.performClick()
        // Sharing goes through a chooser, so the text sits in the intent wrapped under
        // EXTRA_INTENT of the started one.
        val text = shadowOf(d).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)!!
        assertTrue(text, text.startsWith("🔜 Future Quest قريباً على Cinema") && text.endsWith("/upcoming/future-quest"))
    }

    @Test
    fun errorRetriesIntoEmpty() {
        offline()
        val a = open()
        val state = a.findViewById<TextView>(R.id.stateText)
        waitUntil { a.findViewById<View>(R.id.stateRetry).visibility == View.VISIBLE }
        assertEquals(a.getString(R.string.error_network), state.text.toString())
        // The server comes back with its upcoming list emptied before retry, so the retry lands on
        // the empty-state text and not on a list.
        StubServer.start()
        StubServer.db.upcoming.clear()
        a.findViewById<View>(R.id.stateRetry).performClick()
        waitUntil { state.text.toString() == "لا توجد أفلام قادمة حالياً.\nسنضيف الجديد قريباً 🍿" }
    }
}
