/*
 * Runs NotifyWorker and WatchNotifier against the stub server. One user causes server-side
 * notifications for another, the worker runs directly, and the posted system notifications are
 * read through Robolectric's NotificationManager shadow. The worker is built by hand rather than
 * by WorkManager, so doWork() runs once, on demand, inside runBlocking. A tap is imitated by
 * starting MainActivity with a notification's saved intent and reading the activity it starts
 * next.
 */
package com.evvavia.app.ui.watch

import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import androidx.work.Data
import androidx.work.ForegroundUpdater
import androidx.work.ListenableWorker
import androidx.work.ProgressUpdater
import androidx.work.WorkManager
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import com.evvavia.app.AppTest
import com.evvavia.app.data.Api
import com.evvavia.app.data.Prefs
import com.evvavia.app.ui.MainActivity
import com.evvavia.app.ui.sawa.PostActivity
import com.evvavia.app.ui.sawa.ProfileActivity
import com.evvavia.app.ui.watch.WatchRoomActivity.Companion.EXTRA_CODE
import java.util.UUID
import java.util.concurrent.Executors
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** NotifyWorker, scheduled while logged in (cancelled logged out), turns a server notification into a system notification
 *  and the unread count; a tap opens the item's screen through MainActivity's link handling. */
class WatchNotificationsTest : AppTest() {

    /**
     * Each call makes a new single-thread executor for the worker. The progress and foreground
     * updaters throw, so a worker that tried either would fail the test.
     */
    private fun worker(): NotifyWorker {
        val ex = Executors.newSingleThreadExecutor()
        val params = WorkerParameters(UUID.randomUUID(), Data.EMPTY, emptyList(), WorkerParameters.RuntimeExtras(), 0, 0,
            ex, WorkManagerTaskExecutor(ex), WorkerFactory.getDefaultWorkerFactory(),
            ProgressUpdater { _, _, _ -> throw UnsupportedOperationException() },
            ForegroundUpdater { _, _, _ -> throw UnsupportedOperationException() })
        return NotifyWorker(context, params)
    }

    @Test
    fun inviteBecomesNotificationAndUnread() {
        login("omar")
        // The room is created by one user with user 1 invited; its code is kept to match the
        // notification's intent later.
        val code = runBlocking {
            Api.watch.create(mapOf("action" to "create", "kind" to "movie", "id" to "101", "server" to "0", "title" to "Desert Storm"), listOf(1))
        }.code!!
        login("sara")
        // Unread is zeroed first so the single invite leaves it at exactly 1.
        WatchNotifier.setUnread(0)
        WatchNotifier.schedule(context)
        val work = WorkManager.getInstance(context).getWorkInfosForUniqueWork("watch-notify").get()
        // Logged in, schedule() leaves exactly one unique watch-notify work item, still
        // unfinished.
        assertFalse(work.single().state.isFinished)

        assertEquals(ListenableWorker.Result.success(), runBlocking { worker().doWork() })
        val nm = shadowOf(context.getSystemService(NotificationManager::class.java))
        waitUntil { nm.allNotifications.size == 1 }
        val n = nm.allNotifications.single()
        assertTrue(shadowOf(n).contentText.contains("Desert Storm"))
        // The pending intent behind the notification carries the room code, so a tap leads into
        // that room.
        assertEquals(code, shadowOf(n.contentIntent).savedIntent.getStringExtra(EXTRA_CODE))
        assertEquals(1, WatchNotifier.unread)

        // Logged out, the work is cancelled.
        Prefs.logout()
        WatchNotifier.schedule(context)
        // The unique work still has a single entry; only its state has become finished.
        assertTrue(WorkManager.getInstance(context).getWorkInfosForUniqueWork("watch-notify").get().single().state.isFinished)
    }

    /** Runs the worker and taps the notification that says [text]: MainActivity gets its intent, as Android would hand it on. */
    private fun tap(text: String): Intent {
        assertEquals(ListenableWorker.Result.success(), runBlocking { worker().doWork() })
        val nm = shadowOf(context.getSystemService(NotificationManager::class.java))
        var n: Notification? = null
        // Earlier notifications may still be posted, so the one whose text contains the given
        // words is picked, not simply the first.
        waitUntil { n = nm.allNotifications.firstOrNull { shadowOf(it).contentText.contains(text) }; n != null }
        val main = Robolectric.buildActivity(MainActivity::class.java, shadowOf(n!!.contentIntent).savedIntent).setup().get()
        return shadowOf(main).nextStartedActivity
    }

    @Test
    fun commentAndFollowAcceptOpenThePostAndTheProfile() {
        login("omar")
        runBlocking { Api.sawa.comment(1, "Nice") }                      // on sara's post
        login("sara")
        runBlocking { Api.sawa.follow(3, "accept") }                     // lina's request
        // The comment's notification names its author, and MainActivity routes its intent to
        // PostActivity for post 1.
        val post = tap("Omar")
        assertEquals(PostActivity::class.java.name, post.component?.className)
        assertEquals(1, post.getIntExtra(PostActivity.EXTRA_ID, 0))

        login("lina")
        // Another doWork() for the new login posts more notifications; tap() filters by text, so
        // the earlier ones do not interfere.
        val profile = tap("Sara")
        assertEquals(ProfileActivity::class.java.name, profile.component?.className)
        assertEquals("sara", profile.getStringExtra(ProfileActivity.EXTRA_USERNAME))
    }
}
