package com.evvavia.app

import android.content.Context
import androidx.media3.common.Player
import com.evvavia.app.data.Api
import com.evvavia.app.data.Prefs
import com.evvavia.app.data.User
import com.evvavia.stubs.StubServer
import kotlinx.coroutines.runBlocking
import org.junit.Assert.fail
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** Base of the app's tests: the stubs/ server started and reset, Prefs empty, helpers to log in and wait. */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    val context: Context get() = RuntimeEnvironment.getApplication()

    @Before
    fun startServer() {
        StubServer.start()
        StubServer.reset()
        context.getSharedPreferences("evvavia", Context.MODE_PRIVATE).edit().clear().commit()
    }

    /** Logs in through the app's own API call and stores the session the way LoginActivity does. */
    fun login(username: String = "sara", password: String = "pass123"): User {
        val r = runBlocking { Api.service.login(username, password) }
        if (!r.ok) fail("login $username: ${r.error}")
        Prefs.token = r.token
        Prefs.user = r.user
        return r.user!!
    }

    fun idle() = ShadowLooper.idleMainLooper()

    /** Waits until [player] plays; its own thread works on the test clock, so the clock is moved on meanwhile. */
    fun playing(player: () -> Player) = waitUntil { ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS); player().isPlaying }

    /** Runs the main looper until [cond] holds (network replies arrive on other threads). */
    fun waitUntil(timeoutMs: Long = 5000, cond: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            idle()
            if (cond()) return
            if (System.currentTimeMillis() > end) fail("condition not met in $timeoutMs ms")
            Thread.sleep(10)
        }
    }
}
