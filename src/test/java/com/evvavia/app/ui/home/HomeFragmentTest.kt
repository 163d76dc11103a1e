/*
 * Tests HomeFragment inside MainActivity against StubServer's seeded data. start builds the
 * activity and binds the home fragment's view. The first test seeds server-side watch progress
 * before starting, so the continue-watching row is filled from the server, then taps rows and
 * section heads and checks where they lead. The second test starts offline to reach the error
 * state, then retries, and pulls to refresh after changing the server's channels.
 */
package com.evvavia.app.ui.home

import android.content.Intent
import android.view.View
import com.evvavia.app.AppTest
import com.evvavia.app.R
import com.evvavia.app.data.Prefs
import com.evvavia.app.databinding.FragmentGridBinding
import com.evvavia.app.databinding.FragmentHomeBinding
import com.evvavia.app.ui.MainActivity
import com.evvavia.app.ui.movies.MoviesFragment
import com.evvavia.app.ui.offline
import com.evvavia.app.ui.pull
import com.evvavia.app.ui.sawa.count
import com.evvavia.app.ui.sawa.next
import com.evvavia.app.ui.sawa.row
import com.evvavia.app.ui.upcoming.UpcomingActivity
import com.evvavia.stubs.Progress
import com.evvavia.stubs.StubServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** The home tab fills its rows from home, its heads and cards lead on, and it retries and refreshes. */
class HomeFragmentTest : AppTest() {
    private fun start(): Pair<MainActivity, FragmentHomeBinding> {
        val a = Robolectric.buildActivity(MainActivity::class.java, Intent(context, MainActivity::class.java)).setup().get()
        return a to FragmentHomeBinding.bind(a.supportFragmentManager.fragments.first { it is HomeFragment }.requireView())
    }

    @Test
    fun rowsAndContinueWatchingLeadOn() {
        login()
        val now = System.currentTimeMillis()
        // movie 102 half-watched, episode 301 finished (next up: 302)
        StubServer.db.progress += listOf(Progress(1, 102, 600, 6000, false, now - 1000), Progress(1, 301, 1200, 1200, true, now))
        val (a, h) = start()
        // All three rows are awaited together because they fill independently; the other row
        // counts are checked only after these.
        waitUntil { h.movies.count == 10 && h.continueList.count == 2 && h.stories.count == 2 }
        assertEquals(listOf(4, 3, 8, 2, 3), listOf(h.channels, h.cats, h.episodes, h.series, h.upcomingList).map { it.count })
        assertEquals(View.VISIBLE, h.continueBox.visibility)
        // The server's 600 for movie 102 is stored locally as 600_000 ms.
        assertEquals(600_000L, Prefs.position(102))

        row(h.continueList, 0).performClick()
        // Finished episode 301 leads to series 201 at the next episode, 302.
        shadowOf(a).nextStartedActivity.run { assertEquals(listOf(201, 302), listOf(getIntExtra("id", 0), getIntExtra("ep", 0))) }
        row(h.continueList, 1).performClick()
        // The half-watched movie opens with autoplay set to true.
        shadowOf(a).nextStartedActivity.run { assertEquals(102 to true, getIntExtra("id", 0) to getBooleanExtra("autoplay", false)) }
        row(h.episodes, 0).performClick()
        // The first latest-episode row opens series 202 at episode 316.
        shadowOf(a).nextStartedActivity.run { assertEquals(202 to 316, getIntExtra("id", 0) to getIntExtra("ep", 0)) }
        h.upcomingHead.action.performClick()
        assertEquals(UpcomingActivity::class.java.name, next(a))
        // Each head switches the bottom navigation to its tab. Home is selected again after each
        // one so the next head can be tapped.
        for ((head, tab) in listOf(h.moviesHead to R.id.nav_movies, h.seriesHead to R.id.nav_series, h.channelsHead to R.id.nav_tv)) {
            head.action.performClick()
            assertEquals(tab, a.b.bottomNav.selectedItemId)
            a.b.bottomNav.selectedItemId = R.id.nav_home
        }
        // a category box opens the movies tab on that category (Action: 101-106)
        row(h.cats, 0).performClick()
        val movies = a.supportFragmentManager.fragments.first { it is MoviesFragment && !it.isHidden }
        // The Action category holds movies 101 to 106, so the filtered grid shows 6 items.
        waitUntil { FragmentGridBinding.bind(movies.requireView()).grid.count == 6 }
    }

    @Test
    fun loggedOutErrorRetriesAndRefreshReloads() {
        offline()
        val (a, h) = start()
        waitUntil { h.state.stateRetry.visibility == View.VISIBLE }
        assertEquals(a.getString(R.string.error_network), h.state.stateText.text.toString())
        // With the load failed and no login, the continue-watching box stays hidden.
        assertEquals(View.GONE, h.continueBox.visibility)
        StubServer.start()
        h.state.stateRetry.performClick()
        waitUntil { h.channels.count == 4 }
        assertEquals(View.GONE, h.state.root.visibility)
        // With one channel removed on the server, the pull reloads 3 channels and clears the
        // refreshing indicator.
        StubServer.db.channels.removeAt(0)
        h.refresh.pull()
        waitUntil { h.channels.count == 3 }
        assertFalse(h.refresh.isRefreshing)
    }
}
