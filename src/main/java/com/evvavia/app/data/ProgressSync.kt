package com.evvavia.app.data

import android.os.SystemClock
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * Фоновая отправка прогресса просмотра на сервер (`Api.sawa.saveProgress`).
 *
 * Ошибки глотаем: сетевые проблемы не должны ломать плеер.
 */
object ProgressSync {
    /**
     * SupervisorJob keeps one failed send from cancelling later sends on this scope.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    /**
     * Last send time per movie id, in elapsedRealtime milliseconds.
     */
    private val lastSent = HashMap<Int, Long>()

    fun report(movieId: Int, positionMs: Long, durationMs: Long, force: Boolean) {
        if (!Prefs.loggedIn || movieId <= 0) return
        // позиция 0 при длительности 1 — признак досмотренного
        val finished = positionMs == 0L && durationMs == 1L
        // Under 15 s in, nothing is sent unless the title is finished.
        if (!finished && positionMs < 15_000L) return // меньше 15 с — не отправляем
        val now = SystemClock.elapsedRealtime()
        // throttle: не чаще раза в 15с, кроме принудительной отправки и конца просмотра
        if (!force && !finished && (now - (lastSent[movieId] ?: 0L)) < 15_000L) return
        // Stamped before the send, so a failed request still counts toward the throttle.
        lastSent[movieId] = now
        scope.launch {
            // Errors are swallowed so network trouble never reaches the player.
            runCatching {
                if (finished) Api.sawa.saveProgress(movieId, 0, 0, done = 1)
                else Api.sawa.saveProgress(
                    movieId,
                    positionSec = positionMs / 1000,
                    durationSec = durationMs / 1000,
                    done = 0,
                )
            }
        }
    }
}
