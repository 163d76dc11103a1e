/*
 * Checks the single-post page, where row 0 of the list is the post and later rows are its
 * comments. open() launches PostActivity for a post id without logging in, so each test logs in
 * first, except the missing-post case. The tests cover sending and deleting a comment, which
 * comments offer delete, deleting the post from its own page, and the server's refusal of an
 * unknown id.
 */
package com.evvavia.app.ui.sawa

import android.content.Intent
import android.view.View
import com.evvavia.app.AppTest
import com.evvavia.app.databinding.ActivityPostBinding
import com.evvavia.app.databinding.ItemCommentBinding
import com.evvavia.app.databinding.ItemPostBinding
import com.evvavia.stubs.StubServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric

/** A post's page — the post and its comments, adding and deleting a comment, deleting the post. */
class PostPageTest : AppTest() {
    private val db get() = StubServer.db

    private fun open(id: Int): Pair<PostActivity, ActivityPostBinding> {
        val a = Robolectric.buildActivity(PostActivity::class.java,
            Intent(context, PostActivity::class.java).putExtra(PostActivity.EXTRA_ID, id)).setup().get()
        return a to ActivityPostBinding.bind(a.root)
    }

    @Test
    fun commentsAreListedAddedAndDeleted() {
        login()
        val (_, b) = open(1)
        // Post 1 and its one seeded comment make two rows.
        waitUntil { b.list.count == 2 }
        assertEquals("Watching Desert Storm tonight 🎬", ItemPostBinding.bind(row(b.list, 0)).content.text.toString())
        val c = ItemCommentBinding.bind(row(b.list, 1))
        assertEquals("Enjoy!", c.text.text.toString())
        // Delete is offered to the post's owner even though the comment belongs to another user.
        assertEquals(View.VISIBLE, c.delete.visibility)       // omar's comment on sara's post

        SawaFragment.NEED_REFRESH = false
        b.input.setText("  Thanks!  ")
        b.send.performClick()
        waitUntil { b.list.count == 3 }
        assertEquals("Thanks!", db.comments.last().content)
        // The sent text is trimmed before it is stored, and the input is cleared after sending.
        assertEquals("", b.input.text.toString())
        assertTrue(SawaFragment.NEED_REFRESH)

        // Row 1 is still the seeded comment with id 1, since the new comment was added after it.
        ItemCommentBinding.bind(row(b.list, 1)).delete.performClick()
        confirm()
        waitUntil { b.list.count == 2 }
        assertTrue(db.comments.none { it.id == 1 })
    }

    @Test
    fun othersCommentsStayAndOwnPostDeletedHereClosesThePage() {
        login("lina")
        val (_, b) = open(2)
        waitUntil { b.list.count == 2 }
        // Lina owns neither the post nor the comment, so no delete is offered.
        assertEquals(View.GONE, ItemCommentBinding.bind(row(b.list, 1)).delete.visibility)  // sara's on omar's post

        // A second page is opened after switching user. The first stays open but is not used
        // again.
        login("omar")
        val (a, b2) = open(2)
        waitUntil { b2.list.count == 2 }
        SawaFragment.NEED_REFRESH = false
        ItemPostBinding.bind(row(b2.list, 0)).more.performClick()
        confirm()
        // Deleting the post from its own page finishes the activity and raises NEED_REFRESH for
        // the feed.
        waitUntil { a.isFinishing }
        assertEquals(null, db.post(2))
        assertTrue(SawaFragment.NEED_REFRESH)
    }

    @Test
    fun missingPostShowsTheServersTextWithRetry() {
        val (_, b) = open(999)
        // No login is done here. The unknown id yields the server's error text together with a
        // retry button.
        waitUntil { b.state.stateRetry.visibility == View.VISIBLE }
        assertEquals("المنشور غير موجود", b.state.stateText.text.toString())
    }
}
