/*
 * Runs the stories viewer against the stub server in one long test. It first fetches the stories
 * feed through Api and stores its groups and spots in Stories, then opens movie 101's group. The
 * test follows one story as its view is counted, it is marked seen in the "stories" preferences,
 * it is liked and unliked, and a comment is added and deleted in the comment sheet. Finally it
 * advances the clock so image stories move on by themselves, and checks that the spot page counts
 * a play and a click.
 */
package com.evvavia.app.ui.stories

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.evvavia.app.AppTest
import com.evvavia.app.R
import com.evvavia.app.data.Api
import com.evvavia.app.databinding.ItemMediaCommentBinding
import com.evvavia.app.ui.common.VH
import com.evvavia.stubs.StubServer
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

class StoriesActivityTest : AppTest() {

    @Test
    fun viewerCountsViewsLikesCommentsAndSpots() {
        login()
        // What the home screen stores before a bubble opens the viewer.
        val res = runBlocking { Api.service.stories() }
        // Both fields are set before the activity is built, so they are in place when the viewer
        // creates its pages.
        Stories.groups = res.groups
        Stories.spots = res.spots
        val a = Robolectric.buildActivity(
            StoriesActivity::class.java,
            Intent(context, StoriesActivity::class.java).putExtra("kind", "movie").putExtra("id", 101)
        ).setup().get()
        // Keeps the db's own story object, so its counters can be read after the app changes them.
        val story = StubServer.db.storyGroups.first { it.id == 101 }.stories.first()

        // The group's first story is shown, marked seen and its view counted.
        waitUntil { story.views == 13 && a.holderAt(0)?.b?.views?.text.toString() == "\uD83D\uDC41 13" }
        // The seen set is stored as text, and after the first story it holds only that story's id,
        // 1.
        assertEquals("1", context.getSharedPreferences("stories", Context.MODE_PRIVATE).getString("seen", ""))
        val page = a.holderAt(0)!!.b

        page.like.performClick()
        // The first tap adds user 1 to the likers and the count reads 2. The second tap removes
        // them again, so like toggles.
        waitUntil { 1 in story.likers && page.likeCount.text.toString() == "2" }
        page.like.performClick()
        waitUntil { 1 !in story.likers && page.likeCount.text.toString() == "1" }

        // Comments: the seeded one is listed, one is added, then deleted again.
        page.commentCount.performClick()
        val sheet = ShadowDialog.getLatestDialog()
        val list = sheet.findViewById<RecyclerView>(R.id.list)
        // The sheet's list starts with the single seeded comment.
        waitUntil { list.adapter?.itemCount == 1 }
        sheet.findViewById<TextView>(R.id.action).performClick()
        val write = ShadowDialog.getLatestDialog()
        write.findViewById<EditText>(R.id.input).setText("Great scene")
        // The counter shows the characters still allowed: 500 − 11 typed in "Great scene" = 489.
        assertEquals("489", write.findViewById<TextView>(R.id.left).text.toString())
        write.findViewById<TextView>(R.id.add).performClick()
        // Adding updates both the sheet's list and the page's comment count.
        waitUntil { list.adapter?.itemCount == 2 && page.commentCount.text.toString() == "💬 2" }
        assertTrue(StubServer.db.storyComments.any { it.content == "Great scene" && it.userId == 1 })
        @Suppress("UNCHECKED_CAST")
        (list.findViewHolderForAdapterPosition(0) as VH<ItemMediaCommentBinding>).b.delete.performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitUntil { list.adapter?.itemCount == 1 && page.commentCount.text.toString() == "💬 1" }
        assertTrue(StubServer.db.storyComments.none { it.content == "Great scene" })
        sheet.dismiss()

        // Image stories move on by themselves; the spot comes after two stories.
        val spot = StubServer.db.spots.first()
        // Each 7-second advance lets one image story's timer run out. After two, the viewer
        // reaches the spot at position 2.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7))
        waitUntil { spot.plays == 1 && a.holderAt(2) != null }
        val spotPage = a.holderAt(2)!!.b
        spotPage.root.performClick()
        // Tapping the spot counts a click and opens its link with ACTION_VIEW.
        waitUntil { spot.clicks == 1 }
        assertEquals(Intent.ACTION_VIEW, shadowOf(a).nextStartedActivity.action)
    }
}
