/*
 * Tests the per-post buttons of the Sawa feed, opened through openFeed() as whichever user login()
 * chooses. Each test waits for the feed's posts to reach the seeded count, binds a row with row()
 * and ItemPostBinding, taps a button, then checks both the stub server's db and the row's text.
 * List row numbers are one above post indexes, because row 0 is the feed's top row. The comments
 * beside the waits give the post order.
 */
package com.evvavia.app.ui.sawa

import android.view.View
import com.evvavia.app.AppTest
import com.evvavia.app.data.Api
import com.evvavia.app.databinding.ActivityImagesBinding
import com.evvavia.app.databinding.ItemPostBinding
import com.evvavia.app.ui.detail.MovieActivity
import com.evvavia.app.ui.watch.WatchRoomActivity
import com.evvavia.stubs.StubServer
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** A post's actions in the feed — react, share, thank, delete own, images, the watch card. */
class PostActionsTest : AppTest() {
    private val db get() = StubServer.db

    @Test
    fun reactShareAndDeleteOwnReachTheServer() {
        login()
        val (_, b) = openFeed()
        waitUntil { b.posts.size == 3 }              // 4 (omar's share of 1), 2 (omar's), 1 (sara's)
        val p2 = ItemPostBinding.bind(row(b.list, 2))
        assertTrue(p2.love.isSelected)
        p2.hate.performClick()
        // Tapping hate replaces user 1's earlier love on post 2. The server records hate for that
        // user and the hate count reads 2.
        waitUntil { db.post(2)!!.reactions[1] == "hate" && p2.hate.text.toString() == "💔 2" }
        assertEquals("❤️ أحببته", p2.love.text.toString())

        p2.share.performClick()
        confirm()
        // Once shared, the share button hides and a new post by user 1 with originalId 2 exists.
        waitUntil { p2.share.visibility == View.GONE }
        assertTrue(db.posts.any { it.userId == 1 && it.originalId == 2 })
        assertEquals("1 تعليق · 1 مشاركة", p2.otherCounts.text.toString())

        // Post 2 belongs to someone else, so its more button is hidden. Post 1 at row 3 is the
        // user's own, and deleting it removes it from both feed and server.
        assertEquals(View.GONE, p2.more.visibility)
        ItemPostBinding.bind(row(b.list, 3)).more.performClick()
        confirm()
        waitUntil { b.posts.size == 2 }
        assertNull(db.post(1))
    }

    @Test
    fun refusedDeleteShowsTheServersTextAndKeepsThePost() {
        login()
        val (_, b) = openFeed()
        waitUntil { b.posts.size == 3 }
        ItemPostBinding.bind(row(b.list, 3)).more.performClick()
        // Removing the post between the tap and the confirm makes the server refuse the delete.
        // Its message is toasted and the feed keeps all three posts.
        db.posts.removeIf { it.id == 1 }           // deleted meanwhile elsewhere
        confirm()
        waitUntil { ShadowToast.getTextOfLatestToast() == "⚠️ المنشور غير موجود" }
        assertEquals(3, b.posts.size)
    }

    @Test
    fun thankTogglesOnTheOriginalAndImagesOpenTheViewer() {
        login("omar")
        val (c, b) = openFeed()
        waitUntil { b.posts.size == 4 }              // 4 (own share of sara's 1), 3, 2, 1
        val p4 = ItemPostBinding.bind(row(b.list, 1))
        // Row 1 is omar's share of post 1. Thanking it records the thank on the original post 1,
        // not on the share.
        p4.thank.performClick()
        waitUntil { p4.thank.text.toString() == "✔ شكراً 2" }   // lina thanked before
        assertTrue(2 in db.post(1)!!.thanks && p4.thank.isSelected)

        // Row 3 is post 1 with one image. Tapping it passes the viewer a list of absolute image
        // URLs, and the viewer's counter then reads 1 / 1.
        ItemPostBinding.bind(row(b.list, 3)).images.getChildAt(0).performClick()
        val i = shadowOf(c.get()).nextStartedActivity
        assertEquals(listOf(StubServer.start() + "/media/poster.png"), i.getStringArrayListExtra(ImageViewerActivity.EXTRA_URLS))
        val v = Robolectric.buildActivity(ImageViewerActivity::class.java, i).setup().get()
        assertEquals("1 / 1", ActivityImagesBinding.bind(v.root).counter.text.toString())
    }

    @Test
    fun watchCardAsksToJoinAFriendsRoomAndOpensTheTitle() {
        login("omar")
        val room = mapOf("action" to "create", "kind" to "movie", "id" to "101", "server" to "0")
        // Omar creates a movie room through the API. Logged back in as user 1, the feed then shows
        // his watch card at row 1.
        val code = runBlocking { Api.watch.create(room, emptyList()) }.code!!
        login()
        val (c, b) = openFeed()
        waitUntil { b.posts.size == 4 }
        val w = ItemPostBinding.bind(row(b.list, 1))
        assertEquals("Desert Storm", w.watchTitle.text.toString())
        // The open button starts MovieActivity with the room's movie id 101.
        w.watchOpen.performClick()
        val open = shadowOf(c.get()).nextStartedActivity
        assertEquals(MovieActivity::class.java.name, open.component?.className)
        assertEquals(101, open.getIntExtra("id", 0))
        w.watchJoin.performClick()
        // Joining a friend's room records a request for user 1 rather than membership, and
        // WatchRoomActivity opens afterwards.
        waitUntil { db.rooms[code]!!.members[1] == "requested" }
        waitUntil { next(c.get()) == WatchRoomActivity::class.java.name }
    }
}
