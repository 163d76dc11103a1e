package com.evvavia.app.data

import android.os.SystemClock
import com.evvavia.app.AppTest
import com.evvavia.stubs.StubServer
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration

/** J28: resume positions, the local watch history and the progress sync to progress.php. */
class ProgressTest : AppTest() {
    private fun saved(movieId: Int) = StubServer.db.progress.lastOrNull { it.movieId == movieId }
    private fun later() = ShadowSystemClock.advanceBy(Duration.ofSeconds(20))

    @Test
    fun positionIsKeptRecordedAndSentToTheServer() {
        login()
        later()
        Prefs.savePosition(101, 60_000, 1_000_000)
        assertEquals(60_000L, Prefs.position(101))
        assertTrue(Prefs.historyLocal(), Prefs.historyLocal().matches(Regex("101:60:1000:\\d+")))
        waitUntil { saved(101)?.pos == 60L }
        assertEquals(1000L, saved(101)!!.dur)

        // within 15 s nothing more is sent, unless forced
        Prefs.savePosition(101, 70_000, 1_000_000)
        Prefs.savePosition(101, 80_000, 1_000_000, force = true)
        waitUntil { saved(101)?.pos == 80L }
        assertEquals(80_000L, Prefs.position(101))

        // the finished marker (0 of 1 ms) is sent at once and keeps the known duration in the history
        Prefs.savePosition(101, 0, 1)
        waitUntil { saved(101)?.finished == true }
        assertTrue(Prefs.historyLocal(), Prefs.historyLocal().matches(Regex("101:1000:1000:\\d+")))
    }

    @Test
    fun positionsNearTheEndOrUnder15sAreForgotten() {
        Prefs.savePosition(102, 60_000, 100_000)
        Prefs.savePosition(102, 98_000, 100_000)
        assertEquals(0L, Prefs.position(102))
        Prefs.savePosition(103, 10_000, 100_000)
        assertEquals(0L, Prefs.position(103))
        assertTrue(Prefs.historyLocal(), !Prefs.historyLocal().contains("103:"))
        // logged out: nothing reaches the server
        SystemClock.sleep(10)
        assertTrue(StubServer.db.progress.none { it.movieId == 102 })
    }

    @Test
    fun historyKeepsThe60MostRecentTitles() {
        // 60 titles watched earlier (id 100 the oldest), then a new one
        val old = (100 until 160).associate { it.toString() to listOf(20L, 100L, 1_000L + it, 0L) }
        context.getSharedPreferences("evvavia", 0).edit().putString("watch_history", Gson().toJson(old)).commit()
        Prefs.savePosition(300, 20_000, 100_000)
        val ids = Prefs.historyLocal().split(",").map { it.substringBefore(":").toInt() }
        assertEquals(60, ids.size)
        assertTrue(300 in ids && 100 !in ids && 101 in ids)
    }
}
