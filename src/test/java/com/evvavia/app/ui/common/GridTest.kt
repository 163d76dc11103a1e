/*
 * Drives the movies and series tabs of MainActivity under Robolectric against StubServer's seeded
 * catalog, and checks item counts in the grid and chip rows. Each test starts with tab, which
 * builds the activity, switches the bottom navigation and binds the visible PagedGridFragment's
 * view, so later assertions read live views. Loading runs asynchronously, so each count is awaited
 * with waitUntil before the next action. The last test calls the ImageView load extension
 * directly, outside the grid.
 */
package com.evvavia.app.ui.common

import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.evvavia.app.AppTest
import com.evvavia.app.R
import com.evvavia.app.databinding.FragmentGridBinding
import com.evvavia.app.ui.MainActivity
import com.evvavia.app.ui.detail.MovieActivity
import com.evvavia.app.ui.detail.SeriesActivity
import com.evvavia.app.ui.offline
import com.evvavia.app.ui.pull
import com.evvavia.app.ui.sawa.count
import com.evvavia.app.ui.sawa.row
import com.evvavia.stubs.StubServer
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** The movies and series tabs' paged grid (PagedGridFragment): chips, pages, refresh, empty and error. */
class GridTest : AppTest() {
    /**
     * Several PagedGridFragment instances can be attached at once, and only the selected tab's is
     * shown. Taking the first one that is not hidden, after setting selectedItemId, binds the grid
     * of the tab just chosen.
     */
    private fun tab(id: Int): Pair<MainActivity, FragmentGridBinding> {
        val a = Robolectric.buildActivity(MainActivity::class.java, Intent(context, MainActivity::class.java)).setup().get()
        a.b.bottomNav.selectedItemId = id
        return a to FragmentGridBinding.bind(a.supportFragmentManager.fragments.first { it is PagedGridFragment && !it.isHidden }.requireView())
    }

    @Test
    fun moviesPageOnScrollFilterByChipAndOpen() {
        val (a, g) = tab(R.id.nav_movies)
        waitUntil { g.grid.count == 12 }
        assertEquals(4, g.chips.count)
        // Scrolling by a very large offset reaches the end of the list, which loads the next page
        // and grows the grid from 12 to 15 items.
        g.grid.scrollBy(0, 100_000)
        waitUntil { g.grid.count == 15 }
        row(g.chips, 3).performClick() // Comedy: 112-115
        waitUntil { g.grid.count == 4 }
        row(g.grid, 0).performClick()
        // Only the most recently started intent is read. After the Comedy filter, row 0 must open
        // MovieActivity with id 115, so the filtered list puts 115 first.
        shadowOf(a).nextStartedActivity.run { assertEquals(MovieActivity::class.java.name to 115, component?.className to getIntExtra("id", 0)) }
    }

    @Test
    fun seriesOpen() {
        val (a, g) = tab(R.id.nav_series)
        waitUntil { g.grid.count == 2 }
        assertEquals(3, g.chips.count)
        row(g.grid, 1).performClick()
        shadowOf(a).nextStartedActivity.run { assertEquals(SeriesActivity::class.java.name to 201, component?.className to getIntExtra("id", 0)) }
    }

    @Test
    fun refreshErrorRetryAndEmptyCategory() {
        val (a, g) = tab(R.id.nav_movies)
        waitUntil { g.grid.count == 12 }
        // Going offline before the pull makes the refresh fail. The grid is then emptied to 0
        // items and the retry button shows the network error, rather than the old 12 items staying
        // on screen.
        offline()
        g.refresh.pull()
        waitUntil { g.state.stateRetry.visibility == View.VISIBLE }
        assertEquals(a.getString(R.string.error_network), g.state.stateText.text.toString())
        assertEquals(0, g.grid.count)
        // Restarting the stub server is what lets the retry load the first 12 items again.
        StubServer.start()
        g.state.stateRetry.performClick()
        waitUntil { g.grid.count == 12 }
        // Removing every Comedy movie from the server's data makes the Comedy chip load an empty
        // page. That page shows the empty-section message without a retry button, unlike the
        // network error.
        StubServer.db.movies.removeAll { "Comedy" in it.categories }
        row(g.chips, 3).performClick()
        waitUntil { g.state.stateText.text.toString() == "لا توجد أفلام في هذا القسم حالياً." }
        assertEquals(View.GONE, g.state.stateRetry.visibility)
    }

    @Test
    fun aCardReboundWithoutAnImageKeepsThePlaceholder() {
        val (a, _) = tab(R.id.nav_movies)
        val url = StubServer.start() + "/media/poster.png"
        // Both views get the same fixed 123 by 77 size, so a loaded bitmap 123 wide shows that the
        // poster was scaled to the view.
        val card = ImageView(a).apply { layoutParams = ViewGroup.LayoutParams(123, 77) }
        val other = ImageView(a).apply { layoutParams = ViewGroup.LayoutParams(123, 77) }
        card.load(url)
        card.load(null)                                  // rebound before the poster arrived
        other.load(url)
        // other loads the same URL and serves as the signal that the poster has arrived. By then,
        // card must still show the placeholder, because its later load(null) replaced the earlier
        // request.
        waitUntil { other.drawable is BitmapDrawable && other.drawable.intrinsicWidth == 123 }
        // getDrawable returns a new instance on each call, so comparing constantState checks that
        // the card shows the same resource.
        assertEquals(ContextCompat.getDrawable(a, R.drawable.bg_poster)!!.constantState, card.drawable.constantState)
    }
}
