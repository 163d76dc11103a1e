/*
 * Exercises the comments bottom sheet of MovieActivity against StubServer's seeded data. sheet
 * opens movie 101, waits until the comments button shows one comment, taps it and waits for the
 * first list row. It keeps the activity in movie so tests can check its label and started intents
 * afterwards. The logged-in test adds and deletes a comment and checks the server's records and
 * the label; the logged-out test checks that writing leads to login instead.
 */
package com.evvavia.app.ui.detail

import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.evvavia.app.AppTest
import com.evvavia.app.R
import com.evvavia.app.ui.auth.LoginActivity
import com.evvavia.stubs.StubServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The comments sheet of a movie — count, list, add, delete own. */
class MediaCommentsTest : AppTest() {
    /**
     * Assigned by sheet and read afterwards for the comments label and for the activity's started
     * intents.
     */
    private lateinit var movie: MovieActivity

    /** Opens movie 101 (one comment, by omar) and its comments sheet, once the list has loaded. */
    private fun sheet(): Dialog {
        movie = Robolectric.buildActivity(MovieActivity::class.java,
            Intent(context, MovieActivity::class.java).putExtra("id", 101)).setup().get()
        // Waiting for the label means the comment count has loaded before the sheet is opened.
        waitUntil { movie.binding.comments.text.toString() == MediaComments.label(1) }
        movie.binding.comments.performClick()
        val s = ShadowDialog.getLatestDialog()
        // A row view exists only after the adapter has bound it, so a non-null row 0 shows the
        // list has loaded.
        waitUntil { s.row(0) != null }
        return s
    }

    private fun Dialog.list() = findViewById<RecyclerView>(R.id.list)
    private fun Dialog.row(i: Int) = list().findViewHolderForAdapterPosition(i)?.itemView
    private fun Dialog.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun listAddAndDeleteOwnComment() {
        login()
        val s = sheet()
        assertEquals("1", s.text(R.id.count))
        val omars = s.row(0)!!
        assertEquals("Great action scenes", omars.findViewById<TextView>(R.id.text).text.toString())
        // The seeded comment belongs to another user than the logged-in one (user 1, as the stored
        // new comment shows), so its delete control stays hidden.
        assertEquals(View.GONE, omars.findViewById<View>(R.id.delete).visibility)

        // The action opens a second dialog for writing. getLatestDialog returns that dialog, while
        // s still refers to the sheet.
        s.findViewById<View>(R.id.action).performClick()
        val w = ShadowDialog.getLatestDialog()
        w.findViewById<View>(R.id.add).performClick()
        // Tapping add with empty input shows this error text in the dialog instead of sending
        // anything.
        assertEquals("اكتب تعليقك أولاً.", w.text(R.id.error))
        // The surrounding spaces are trimmed before sending, as the stored content "Loved it"
        // shows.
        w.findViewById<EditText>(R.id.input).setText("  Loved it ")
        w.findViewById<View>(R.id.add).performClick()
        waitUntil { s.row(1) != null }
        val mine = StubServer.db.mediaComments.last()
        assertEquals(listOf("Loved it", "1", "101"), listOf(mine.content, mine.userId.toString(), mine.targetId.toString()))
        assertEquals("2", s.text(R.id.count))
        assertEquals(MediaComments.label(2), movie.binding.comments.text.toString())

        // Row 1 is the user's own new comment, so its delete button works. The confirmation
        // dialog's positive button carries out the deletion.
        s.row(1)!!.findViewById<View>(R.id.delete).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitUntil { s.list().adapter!!.itemCount == 1 }
        // Only the seeded comment with id 1 remains. No post still refers to the deleted comment.
        assertEquals(listOf(1), StubServer.db.mediaComments.map { it.id })
        assertFalse(StubServer.db.posts.any { it.mediaCommentId == mine.id })
        assertEquals(MediaComments.label(1), movie.binding.comments.text.toString())
    }

    @Test
    fun loggedOutTheSheetListsButWritingGoesToLogin() {
        val s = sheet()
        s.findViewById<View>(R.id.action).performClick()
        // Logged out, the action starts LoginActivity and closes the sheet rather than opening the
        // writing dialog.
        assertEquals(LoginActivity::class.java.name, shadowOf(movie).nextStartedActivity.component?.className)
        assertFalse(s.isShowing)
    }
}
