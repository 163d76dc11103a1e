package com.evvavia.app.ui.watch

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.media.AudioAttributes
import android.net.Uri
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.work.Configuration
import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import com.evvavia.app.R
import com.evvavia.app.data.NotifyItem
import com.evvavia.app.data.Prefs
import com.evvavia.app.ui.MainActivity
import java.util.concurrent.TimeUnit

/**
 * إشعارات "نشاهد معاً": system notifications for the items NotifyWorker fetches, and the unread
 * count that the main header's bell shows.
 */
object WatchNotifier {
    private const val CHANNEL = "watch"
    private const val WORK = "watch-notify"

    /** Unread items for the bell badge: raised by each posted item, set from the center's count. */
    @Volatile var unread: Int = 0
        private set

    fun setUnread(n: Int) { unread = n.coerceAtLeast(0) }

    /** Posts [item]; a tap opens its room, else its url through the app's link handling (MainActivity). */
    fun post(context: Context, item: NotifyItem) {
        val nm = context.getSystemService(NotificationManager::class.java) ?: return
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && nm.getNotificationChannel(CHANNEL) == null) {
            nm.createNotificationChannel(
                NotificationChannel(CHANNEL, context.getString(R.string.watch_together), NotificationManager.IMPORTANCE_HIGH)
                    .apply {
                        setSound(Uri.parse("android.resource://${context.packageName}/${R.raw.watch_invite}"),
                            AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_NOTIFICATION).build())
                    }
            )
        }
        val room = item.room?.takeIf { it.isNotBlank() }
        val open = when {
            room != null -> WatchTogether.roomIntent(context, room)
            item.url != null -> Intent(context, MainActivity::class.java).setData(Uri.parse(item.url))
            else -> Intent(context, MainActivity::class.java)
        }.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        val tag = item.key.ifEmpty { item.kind + item.id }.hashCode()
        val pi = PendingIntent.getActivity(context, tag, open,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        val n = NotificationCompat.Builder(context, CHANNEL)
            .setSmallIcon(R.drawable.ic_notification)
            .setContentTitle(item.name.ifEmpty { context.getString(R.string.watch_together) })
            .setContentText(item.text)
            .setStyle(NotificationCompat.BigTextStyle().bigText(item.text))
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setAutoCancel(true)
            .setContentIntent(pi)
            .build()
        nm.notify(tag, n)
        if (!item.read) unread++
    }

    /**
     * NotifyWorker as unique periodic work while logged in; logged out, the work is cancelled.
     * WorkManager is initialised here, since no manifest merger adds its start-up provider.
     */
    fun schedule(context: Context) {
        val app = context.applicationContext
        if (!Prefs.loggedIn && !WorkManager.isInitialized()) return
        if (!WorkManager.isInitialized()) WorkManager.initialize(app, Configuration.Builder().build())
        val wm = WorkManager.getInstance(app)
        if (!Prefs.loggedIn) { wm.cancelUniqueWork(WORK); return }
        wm.enqueueUniquePeriodicWork(WORK, ExistingPeriodicWorkPolicy.KEEP,
            PeriodicWorkRequestBuilder<NotifyWorker>(15, TimeUnit.MINUTES)
                .setConstraints(Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
                .build())
    }
}
