/*
 * Exercises the notifications screen in both modes chosen by EXTRA_REQUESTS. open() logs in, adds
 * one unread comment notification for user 1 from user 2 whose url carries hl=2, then launches the
 * activity. The full center lists a follow-request row above that item. The first test checks that
 * the unread count drops to zero, the item opens post 2, and accepting stores an accepted follow.
 * The second test, in requests-only mode, declines the request and checks that the notification
 * stays unread.
 */
package com.evvavia.app.ui.sawa

import android.content.Intent
import android.view.View
import com.evvavia.app.AppTest
import com.evvavia.app.databinding.ActivityListBinding
import com.evvavia.app.databinding.ItemNotificationBinding
import com.evvavia.app.ui.watch.WatchNotifier
import com.evvavia.stubs.Notif
import com.evvavia.stubs.StubServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** The notifications center — follow requests to answer, items that open their post, everything marked read. */
class NotificationsTest : AppTest() {
    private val db get() = StubServer.db

    private fun open(requestsOnly: Boolean = false): Pair<NotificationsActivity, ActivityListBinding> {
        login()
        // The notification is added before the activity starts, so the first load includes it. The
        // hl=2 in its url is the post id the test later expects to be opened.
        db.notifications += Notif(7, 1, "notif", "comment", from = 2, text = "Omar commented", url = "/sawa/index.php?hl=2")
        val a = Robolectric.buildActivity(NotificationsActivity::class.java, Intent(context, NotificationsActivity::class.java)
            .putExtra(NotificationsActivity.EXTRA_REQUESTS, requestsOnly)).setup().get()
        return a to ActivityListBinding.bind(a.root)
    }

    private fun ActivityListBinding.item(i: Int) = ItemNotificationBinding.bind(row(list, i))

    @Test
    fun centerListsRequestsAndItemsMarksAllReadAndAccepts() {
        // The count is set above zero first, so reaching zero shows the screen cleared it.
        WatchNotifier.setUnread(3)
        val (a, b) = open()
        waitUntil { b.list.count == 2 }
        assertEquals("Lina", b.item(0).name.text.toString())           // lina's follow request
        assertEquals(View.VISIBLE, b.item(0).accept.visibility)
        assertEquals("Omar commented", b.item(1).text.text.toString())
        assertEquals(View.GONE, b.item(1).accept.visibility)
        // Opening the full center marks notifications read, both in the unread count and in the
        // stored flag.
        waitUntil { WatchNotifier.unread == 0 }
        assertEquals(true, db.notifications.single().read)

        b.item(1).root.performClick()
        val post = shadowOf(a).nextStartedActivity
        assertEquals(PostActivity::class.java.name, post.component?.className)
        // The post id passed to PostActivity comes from the hl parameter of the notification's
        // url.
        assertEquals(2, post.getIntExtra(PostActivity.EXTRA_ID, 0))

        b.item(0).accept.performClick()
        // Accepting removes the request row and leaves only the comment item. The follow from user
        // 3 to user 1 becomes accepted.
        waitUntil { b.list.count == 1 }
        assertEquals("accepted", db.follow(3, 1)!!.status)
    }

    @Test
    fun requestsOnlyDeclinesAndLeavesItemsUnread() {
        val (_, b) = open(requestsOnly = true)
        waitUntil { b.list.count == 1 }
        b.item(0).decline.performClick()
        // Once the only request is declined, the list is empty and the state text takes its place.
        waitUntil { b.state.stateText.text.toString() == "لا توجد طلبات متابعة جديدة." }
        // A declined request is deleted outright rather than kept with another status.
        assertNull(db.follow(3, 1))
        // Requests-only mode leaves the notifications unread.
        assertFalse(db.notifications.single().read)
    }
}
