package com.evvavia.app.ui.watch

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.evvavia.app.data.Api
import com.evvavia.app.data.Prefs

/**
 * 背景 worker：登入狀態下抓取監控通知並逐一發出，請求失敗時要求 WorkManager 重試。
 */
class NotifyWorker(context: Context, params: WorkerParameters) : CoroutineWorker(context, params) {
    /**
     * Returning success when logged out ends this run without a retry. A failed request, or a null
     * response, returns retry instead.
     */
    override suspend fun doWork(): Result {
        if (!Prefs.loggedIn) return Result.success()
        val resp = runCatching {
            Api.watch.notify()
        }.getOrNull() ?: return Result.retry()
        // If ok is false, nothing is posted, yet the method still returns success, so WorkManager
        // does not retry that run.
        if (resp.ok) {
            resp.items.forEach { item ->
                WatchNotifier.post(applicationContext, item)
            }
        }
        return Result.success()
    }
}
