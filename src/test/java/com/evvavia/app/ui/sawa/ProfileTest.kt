/*
 * Walks ProfileActivity's follow button through its states against the stub server's follows
 * table. open() stores the activity in a, so next() can inspect what it starts. It then waits
 * until the list shows the given number of rows, the header plus posts. main() reads the header's
 * main button text, and each state change is checked through that text together with the db row it
 * should leave.
 */
package com.evvavia.app.ui.sawa

import android.content.Intent
import android.view.View
import com.evvavia.app.AppTest
import com.evvavia.app.databinding.ActivityListBinding
import com.evvavia.app.databinding.ItemProfileTopBinding
import com.evvavia.stubs.StubServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowToast

/** A profile — its header and posts, and the follow button through accept, send, cancel and decline. */
class ProfileTest : AppTest() {
    private val db get() = StubServer.db
    /**
     * Reassigned by every open(), so next(a) looks at the most recently opened profile.
     */
    private lateinit var a: ProfileActivity

    /** The profile of [user] as SawaNav.profile opens it, once its [rows] (header + posts) show. */
    private fun open(user: String, rows: Int = 2): ActivityListBinding {
        a = Robolectric.buildActivity(ProfileActivity::class.java,
            Intent(context, ProfileActivity::class.java).putExtra(ProfileActivity.EXTRA_USERNAME, user)).setup().get()
        // A rows value of 0 returns at once, so the caller can wait on an error state instead.
        return ActivityListBinding.bind(a.root).also { b -> if (rows > 0) waitUntil { b.list.count == rows } }
    }

    private fun ActivityListBinding.top() = ItemProfileTopBinding.bind(row(list, 0))
    private fun ActivityListBinding.main() = top().mainBtn.text.toString()

    @Test
    fun acceptFollowBackAndCancel() {
        login()
        val b = open("lina")                              // lina asked to follow sara
        assertEquals("@lina", b.top().username.text.toString())
        assertEquals("📝 1 منشور", b.top().postsCount.text.toString())
        // User 3 has a pending request to user 1, so the main button offers to accept it.
        assertEquals("✅ قبول طلب المتابعة", b.main())
        b.top().mainBtn.performClick()
        waitUntil { b.main() == "➕ متابعة بالمقابل" }
        // Accepting turns lina's request into accepted, and the button then offers to follow back.
        assertEquals("accepted", db.follow(3, 1)!!.status)
        b.top().mainBtn.performClick()
        // Following back stores a pending follow from user 1 to user 3, and the button offers to
        // cancel it.
        waitUntil { b.main() == "⏳ تم إرسال الطلب (إلغاء)" }
        assertEquals("pending", db.follow(1, 3)!!.status)
        b.top().mainBtn.performClick()
        // Cancelling asks for confirmation, and afterwards the follow from 1 to 3 is gone.
        confirm()
        waitUntil { b.main() == "➕ متابعة بالمقابل" }
        assertNull(db.follow(1, 3))
    }

    @Test
    fun declineAndTheButtonsOfAFriendAndOfOwnProfile() {
        login()
        val b = open("lina")
        // The second button declines the request by deleting it, and the main button becomes a
        // plain follow.
        b.top().secondBtn.performClick()
        waitUntil { b.main() == "➕ متابعة" }
        assertNull(db.follow(3, 1))

        // Omar's profile has three rows, the header and two posts. As a mutual friend he gets the
        // friends label and a second button to watch together.
        val friend = open("omar", 3)
        assertEquals("✔ أصدقاء", friend.main())
        assertEquals(View.VISIBLE, friend.top().secondBtn.visibility)
        assertEquals("👥 شاهدوا معاً", friend.top().secondBtn.text.toString())

        // On the user's own profile, the main button opens EditProfileActivity.
        open("sara").top().mainBtn.performClick()
        assertEquals(EditProfileActivity::class.java.name, next(a))
    }

    @Test
    fun serverRefusalsShowTheirText() {
        // The unknown username never loads, so no rows are awaited.
        val b = open("nobody", 0)
        waitUntil { b.state.stateText.text.toString() == "المستخدم غير موجود" }
        assertEquals(View.VISIBLE, b.state.stateRetry.visibility)

        login()
        val b2 = open("lina")
        // The request vanishes after the page loaded, so accepting it is refused and the server's
        // text is toasted.
        db.follows.removeIf { it.from == 3 }              // lina withdrew her request meanwhile
        b2.top().mainBtn.performClick()
        waitUntil { ShadowToast.getTextOfLatestToast() == "⚠️ لا يوجد طلب." }
    }
}
