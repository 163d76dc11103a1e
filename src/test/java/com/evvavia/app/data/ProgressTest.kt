package com.evvavia.app.data

import android.content.Context
import android.os.SystemClock
import com.evvavia.app.AppTest
import com.evvavia.stubs.StubServer
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration

/** Resume positions, the local watch history and the progress sync to progress.php. */
class ProgressTest : AppTest() {
    private fun saved(movieId: Int) = StubServer.db.progress.lastOrNull { it.movieId == movieId }
    private fun later() = ShadowSystemClock.advanceBy(Duration.ofSeconds(20))

    @Test
    fun positionIsKeptRecordedAndSentToTheServer() {
        login()
        later()
        Prefs.savePosition(108, 60_000, 1_000_000)
        assertEquals(60_000L, Prefs.position(108))
        assertTrue(Prefs.historyLocal(), Prefs.historyLocal().matches(Regex("108:60:1000:\\d+")))
        waitUntil { saved(108)?.pos == 60L }
        assertEquals(1000L, saved(108)!!.dur)

        // within 15 s nothing more is sent, unless forced
        Prefs.savePosition(108, 70_000, 1_000_000)
        Prefs.savePosition(108, 80_000, 1_000_000, force = true)
        waitUntil { saved(108)?.pos == 80L }
        assertEquals(80_000L, Prefs.position(108))

        // the finished marker (0 of 1 ms) is sent at once and keeps the known duration in the history
        Prefs.savePosition(108, 0, 1)
        waitUntil { saved(108)?.finished == true }
        assertTrue(Prefs.historyLocal(), Prefs.historyLocal().matches(Regex("108:1000:1000:\\d+")))
    }

    @Test
    fun positionsNearTheEndOrUnder15sAreForgotten() {
        Prefs.savePosition(109, 60_000, 100_000)
        Prefs.savePosition(109, 98_000, 100_000)
        assertEquals(0L, Prefs.position(109))
        Prefs.savePosition(110, 10_000, 100_000)
        assertEquals(0L, Prefs.position(110))
        assertTrue(Prefs.historyLocal(), !Prefs.historyLocal().contains("110:"))
        // logged out: nothing reaches the server
        SystemClock.sleep(10)
        assertTrue(StubServer.db.progress.none { it.movieId == 109 })
    }

    @Test
    fun historyKeepsThe60MostRecentTitles() {
        // 60 titles watched earlier (id 100 the oldest), then a new one
        val old = (100 until 160).associate { it.toString() to listOf(20L, 100L, 1_000L + it, 0L) }
        context.getSharedPreferences("evvavia", Context.MODE_PRIVATE).edit().putString("watch_history", Gson().toJson(old)).commit()
        Prefs.savePosition(300, 20_000, 100_000)
        val ids = Prefs.historyLocal().split(",").map { it.substringBefore(":").toInt() }
        assertEquals(60, ids.size)
        assertTrue(300 in ids && 100 !in ids && 101 in ids)
    }
}
