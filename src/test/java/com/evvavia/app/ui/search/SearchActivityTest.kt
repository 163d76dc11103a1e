/*
 * Tests SearchActivity's search as the user types. It waits for a pause in typing before querying
 * and fills one list per section: channels, movies, series and users. type() sets the text and
 * advances the main looper by 350 ms so the pause runs out. The first test checks the section
 * counts for "li" and where tapping each kind of result leads. The second covers no results, a
 * query replaced while pending, a one-letter query, and a network error.
 */
package com.evvavia.app.ui.search

import android.content.Intent
import android.os.Looper
import android.view.View
import com.evvavia.app.AppTest
import com.evvavia.app.R
import com.evvavia.app.databinding.ActivitySearchBinding
import com.evvavia.app.ui.MainActivity
import com.evvavia.app.ui.offline
import com.evvavia.app.ui.sawa.count
import com.evvavia.app.ui.sawa.root
import com.evvavia.app.ui.sawa.row
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Search as the user types, results by section, and where each result leads. */
class SearchActivityTest : AppTest() {
    private fun open(): Pair<SearchActivity, ActivitySearchBinding> {
        val a = Robolectric.buildActivity(SearchActivity::class.java, Intent(context, SearchActivity::class.java)).setup().get()
        return a to ActivitySearchBinding.bind(a.root)
    }

    /** Types [q] and lets the typing pause pass. */
    private fun ActivitySearchBinding.type(q: String) {
        input.setText(q)
        // Advancing the looper clock, rather than sleeping, lets the typing delay run out so the
        // query is sent.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(350))
    }
    private val ActivitySearchBinding.text get() = state.stateText.text.toString()

    @Test
    fun resultsBySectionOpenTheirScreens() {
        val (a, b) = open()
        b.type("li")
        waitUntil { b.users.count == 1 }
        // Sport Live; Skyline Chase, Winter Light; Laugh Lines; lina
        assertEquals(listOf(1, 2, 1), listOf(b.channels, b.movies, b.series).map { it.count })
        assertEquals(View.GONE, b.state.root.visibility)
        row(b.users, 0).performClick()
        // A user result opens the profile by username.
        assertEquals("lina", shadowOf(a).nextStartedActivity.getStringExtra("username"))
        row(b.series, 0).performClick()
        // A series result opens its title by id, here 202.
        assertEquals(202, shadowOf(a).nextStartedActivity.getIntExtra("id", 0))
        row(b.channels, 0).performClick()
        // A channel result returns to MainActivity with the channel id and closes the search.
        shadowOf(a).nextStartedActivity.run { assertEquals(MainActivity::class.java.name to 2, component?.className to getIntExtra("channel", 0)) }
        assertTrue(a.isFinishing)
    }

    @Test
    fun noResultsShortQueryAndNoNetwork() {
        val (a, b) = open()
        b.type("zzz")
        waitUntil { b.text == "لا توجد نتائج لـ \"zzz\"" }
        assertEquals(View.GONE, b.movies.visibility)
        b.type("li")
        waitUntil { b.movies.visibility == View.VISIBLE }
        b.type("li")                                     // its reply still on the way
        // The new query shows the loading text right away, before its typing pause has passed and
        // while the earlier reply is still pending.
        b.input.setText("lin")
        idle()
        assertEquals(a.getString(R.string.loading), b.text)
        b.type("lin")
        waitUntil { b.users.count == 1 && b.state.root.visibility == View.GONE }
        // A single letter padded with spaces is not searched. The sections hide and the hint
        // returns.
        b.type(" l ")
        assertEquals(View.GONE, b.movies.visibility)
        assertEquals("ابحث عن قناة، فيلم، مسلسل، ممثل أو صديق 🔍", b.text)
        // offline() makes the next query fail, and the network error text is shown.
        offline()
        b.type("li")
        waitUntil { b.text == a.getString(R.string.error_network) }
    }
}
