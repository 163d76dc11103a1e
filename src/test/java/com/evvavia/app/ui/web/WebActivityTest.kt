/*
 * Opens WebActivity with path and title extras under Robolectric and inspects the WebView through
 * its shadow: the URL last loaded, how its client routes links, and back handling. Logged out, the
 * path loads directly. Logged in, the activity first gets a code from the stub server and loads a
 * web_session URL that carries the code and the encoded path as next.
 */
package com.evvavia.app.ui.web

import android.content.Intent
import android.webkit.WebView
import android.widget.TextView
import com.evvavia.app.AppTest
import com.evvavia.app.R
import com.evvavia.app.ui.detail.MovieActivity
import com.evvavia.stubs.StubServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** The in-app web view opens a site path, logged in through web_code when it can, and routes app links natively. */
class WebActivityTest : AppTest() {

    private fun open(path: String): WebActivity = Robolectric.buildActivity(WebActivity::class.java,
        Intent(context, WebActivity::class.java).putExtra("path", path).putExtra("title", "Page")).setup().get()

    private val WebActivity.web get() = findViewById<WebView>(R.id.web)

    @Test
    fun opensPathLoggedOutAndThroughWebCodeLoggedIn() {
        val out = open("/movies/watch.php?id=5")
        assertEquals("Page", out.findViewById<TextView>(R.id.topTitle).text.toString())
        assertEquals("https://streamsite.example/movies/watch.php?id=5", shadowOf(out.web).lastLoadedUrl)

        login()
        val web = open("/movies/watch.php?id=5").web
        waitUntil { shadowOf(web).lastLoadedUrl?.contains("web_session") == true }
        // next must be the URL-encoded path, and the code must map to user 1 in the stub's
        // webCodes. If the regex finds nothing, the key is null and assertEquals fails.
        val code = Regex("action=web_session&code=(\\w+)&next=%2Fmovies%2Fwatch.php%3Fid%3D5$").find(shadowOf(web).lastLoadedUrl)
        assertEquals(1, StubServer.db.webCodes[code?.groupValues?.get(1)])
    }

    @Test
    fun movieLinkOpensMovieScreen() {
        val a = open("/")
        // true means the client handled the link itself: a movie watch link starts MovieActivity
        // with the id from its query.
        @Suppress("DEPRECATION")
        assertTrue(shadowOf(a.web).webViewClient.shouldOverrideUrlLoading(a.web, "https://streamsite.example/movies/watch.php?id=7"))
        val next = shadowOf(a).nextStartedActivity
        assertEquals(MovieActivity::class.java.name, next.component?.className)
        assertEquals(7, next.getIntExtra("id", 0))
    }

    @Test
    fun backGoesBackInThePageThenCloses() {
        val a = open("/sawa/signup.php")
        // canGoBack is set on the shadow. With history, back calls goBack once and the activity
        // stays; without it, back finishes the activity.
        shadowOf(a.web).setCanGoBack(true)
        a.onBackPressedDispatcher.onBackPressed()
        assertEquals(1, shadowOf(a.web).goBackInvocations)
        assertFalse(a.isFinishing)
        shadowOf(a.web).setCanGoBack(false)
        a.onBackPressedDispatcher.onBackPressed()
        assertTrue(a.isFinishing)
    }
}
