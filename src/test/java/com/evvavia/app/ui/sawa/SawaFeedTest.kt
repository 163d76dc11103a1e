/*
 * Tests the Sawa tab of MainActivity, reached through openFeed(). The first test seeds twelve
 * older posts and a room by user 2, then follows the paging. The first page of ten posts plus the
 * top row makes eleven rows, and scrolling to the end loads the second and last page. Further
 * scrolling asks for nothing more, while reselecting the tab loads page one afresh. The other
 * tests cover a server error with retry, and the login box shown until someone logs in; after
 * that, each resume shows the current user's feed.
 */
package com.evvavia.app.ui.sawa

import android.view.View
import com.evvavia.app.AppTest
import com.evvavia.app.R
import com.evvavia.app.data.Prefs
import com.evvavia.app.databinding.ItemFeedRoomBinding
import com.evvavia.app.databinding.ItemFeedTopBinding
import com.evvavia.app.ui.auth.LoginActivity
import com.evvavia.stubs.Post
import com.evvavia.stubs.Room
import com.evvavia.stubs.StubServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** The Sawa tab — friends' posts, rooms, requests badge, paging to the end, reload, login box, errors. */
class SawaFeedTest : AppTest() {
    private val db get() = StubServer.db

    @Test
    fun feedShowsFriendsPostsAndRoomsPagesAndReloads() {
        login()
        // Subtracting it from a time one day back keeps these posts older than the seeded ones and
        // orders them by id, 500 first and 511 last.
        val day = System.currentTimeMillis() - 86_400_000L
        repeat(12) { db.posts += Post(500 + it, 2, "old $it", at = day - it) }
        db.rooms["ROOM01"] = Room("ROOM01", 2, "movie", movieId = 101, title = "Desert Storm")
        val (c, b) = openFeed()
        // Ten posts plus the top row.
        waitUntil { b.list.count == 11 }
        // lina's post 3 is not a friend's; 15 posts make two pages of 10
        assertEquals(listOf(4, 2, 1, 500), b.posts.take(4).map { it.id })
        // The badge counts the pending follow request addressed to user 1.
        assertEquals("1", b.requestsBadge.text.toString())
        val top = ItemFeedTopBinding.bind(row(b.list, 0))
        // Rooms sit in their own list inside the top row, and user 2's room shows a join action.
        val room = ItemFeedRoomBinding.bind(row(top.rooms, 0))
        assertEquals("Desert Storm", room.title.text.toString())
        assertEquals("🙋 انضم", room.action.text.toString())

        b.list.scrollBy(0, 20_000)
        // Sixteen rows are the top row and all fifteen posts, with page two holding the remaining
        // five.
        waitUntil { b.list.count == 16 }
        // Dropping the three seeded posts leaves the twelve old ones in order.
        assertEquals((500..511).toList(), b.posts.drop(3).map { it.id })
        // Page 2 was the last: older posts added now are not asked for.
        repeat(10) { db.posts += Post(700 + it, 2, "older", at = day - 100 - it) }
        b.list.scrollBy(0, -500)
        b.list.scrollBy(0, 20_000)
        // Sleeping and idling give any load that a scroll might start time to finish, so the
        // unchanged count shows none was made.
        Thread.sleep(300)
        idle()
        assertEquals(16, b.list.count)

        // Tapping the tab again loads the first page afresh.
        db.posts += Post(600, 2, "new", at = System.currentTimeMillis())
        // Setting the already selected tab again is the reselect that reloads the feed.
        c.get().b.bottomNav.selectedItemId = R.id.nav_sawa
        waitUntil { b.posts.firstOrNull()?.id == 600 }
        // The reload returns to one page: the top row and ten posts, now led by post 600.
        assertEquals(11, b.list.count)
    }

    @Test
    fun serverErrorShowsItsTextAndRetryLoads() {
        login()
        val token = Prefs.token
        // The invalid token makes the feed request fail, and the state view shows the server's
        // text with a retry button.
        Prefs.token = "expired"
        val (_, b) = openFeed()
        waitUntil { b.state.stateRetry.visibility == View.VISIBLE }
        assertEquals("login", b.state.stateText.text.toString())
        // Restoring the token before retry lets the same screen load the three posts and hide the
        // state view.
        Prefs.token = token
        b.state.stateRetry.performClick()
        waitUntil { b.posts.size == 3 }
        assertEquals(View.GONE, b.state.root.visibility)
    }

    @Test
    fun loggedOutSeesTheLoginBoxThenTheFeedOfWhoeverLogsIn() {
        val (c, b) = openFeed()
        assertEquals(View.VISIBLE, b.loginBox.visibility)
        b.loginBtn.performClick()
        assertEquals(LoginActivity::class.java.name, next(c.get()))
        assertTrue(b.posts.isEmpty())

        login("omar")
        // Pausing and resuming is what makes the tab notice the new login and load that user's
        // feed.
        c.pause().resume()
        waitUntil { b.posts.any { it.id == 3 } }     // omar follows lina
        assertEquals(View.GONE, b.loginBox.visibility)
        login("sara")
        c.pause().resume()
        // After switching to sara, lina's post 3 must drop out, since it is not a friend's post
        // for her.
        waitUntil { b.posts.isNotEmpty() && b.posts.none { it.id == 3 } }
    }
}
