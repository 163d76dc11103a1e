/*
 * Connects a WebView to streamsite.example. setup applies cookie and page settings and installs
 * both clients; after that, every navigation the WebViewClient intercepts passes through route,
 * which keeps it in the WebView, opens a native screen, or hands it to the browser. open loads a
 * site path, first swapping an Api code for a web session when the user is logged in. The chrome
 * client's fullscreen callbacks and exitFullscreen share customView and customCallback.
 */
package com.evvavia.app.ui.web

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.webkit.CookieManager
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import android.widget.ProgressBar

import androidx.lifecycle.LifecycleCoroutineScope

import com.evvavia.app.data.Api
import com.evvavia.app.data.Prefs
import com.evvavia.app.ui.MainActivity
import com.evvavia.app.ui.auth.LoginActivity
import com.evvavia.app.ui.common.openBrowser
import com.evvavia.app.ui.common.show
import com.evvavia.app.ui.detail.MovieActivity
import com.evvavia.app.ui.detail.SeriesActivity
import com.evvavia.app.ui.sawa.SawaNav
import com.evvavia.app.ui.watch.WatchTogether

import kotlinx.coroutines.launch

/**
 * Shows the site's pages in a WebView and routes links to native screens
 * where the app has them; links to other hosts open in the browser.
 */
@SuppressLint("SetJavaScriptEnabled")
class SawaWeb(
    private val activity: Activity,
    private val web: WebView,
    private val progress: ProgressBar?,
    private val scope: LifecycleCoroutineScope,
    private val fullscreenHolder: FrameLayout?,
    private val pickFiles: ((ValueCallback<Array<Uri>>?) -> Unit)?,
) {
    /** Called with the current page's title once it finishes loading. */
    var onTitle: ((String) -> Unit)? = null

    /**
     * Non-null only while a fullscreen video view is shown; exitFullscreen checks it.
     */
    private var customView: View? = null
    private var customCallback: WebChromeClient.CustomViewCallback? = null
    /**
     * Kept so exitFullscreen can call the same onHideCustomView the WebView uses.
     */
    private var chrome: WebChromeClient? = null

    @SuppressLint("SetJavaScriptEnabled")
    fun setup() {
        CookieManager.getInstance().setAcceptCookie(true)
        CookieManager.getInstance().setAcceptThirdPartyCookies(web, true)
        web.settings.apply {
            javaScriptEnabled = true
            domStorageEnabled = true
            mediaPlaybackRequiresUserGesture = false
            mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
            loadWithOverviewMode = true
            useWideViewPort = true
            setSupportZoom(false)
            // Appends an app marker to the WebView's default user agent instead of replacing it.
            userAgentString = "$userAgentString EvvaViaApp/1.0.4"
        }
        web.setBackgroundColor(0xFF0A1628.toInt())
        web.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(v: WebView, request: WebResourceRequest): Boolean {
                // Redirects always load in the WebView; only other navigations reach route.
                if (request.isRedirect) return false
                return route(request.url)
            }

            @Deprecated("legacy")
            override fun shouldOverrideUrlLoading(v: WebView, url: String): Boolean = route(Uri.parse(url))

            override fun onPageStarted(v: WebView, url: String?, favicon: android.graphics.Bitmap?) {
                progress?.show(true)
                // The web login page is stopped and replaced by the native login screen; going
                // back leaves the WebView on the page before it.
                if (url?.contains("streamsite.example/sawa/login.php") == true) {
                    v.stopLoading(); if (v.canGoBack()) v.goBack()
                    activity.startActivity(Intent(activity, LoginActivity::class.java))
                }
            }

            override fun onPageFinished(v: WebView, url: String?) {
                progress?.show(false)
                // Null or blank titles are skipped and onTitle is not called.
                val t = v.title?.takeIf { it.isNotBlank() } ?: return
                // Removes a trailing site suffix after a dash, e.g. "Dune – Sawa" becomes
                // "Dune".
                onTitle?.invoke(t.replace(Regex("\\s*[–-]\\s*Sawa.*$"), ""))
            }
        }
        chrome = object : WebChromeClient() {
            override fun onShowFileChooser(v: WebView, cb: ValueCallback<Array<Uri>>, p: FileChooserParams): Boolean {
                // Returning false tells the WebView no chooser was shown; returning true leaves
                // the picker responsible for calling cb.
                val pick = pickFiles ?: return false
                pick(cb); return true
            }

            override fun onShowCustomView(view: View, callback: CustomViewCallback) {
                // Without a holder the view is refused and the WebView is told at once that it is
                // hidden.
                val holder = fullscreenHolder ?: run { callback.onCustomViewHidden(); return }
                customView = view; customCallback = callback
                holder.addView(view, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
                holder.show(true)
            }

            override fun onHideCustomView() {
                fullscreenHolder?.removeAllViews()
                fullscreenHolder?.show(false)
                customCallback?.onCustomViewHidden()
                // Clearing customView makes later exitFullscreen calls return false.
                customView = null
            }
        }
        web.webChromeClient = chrome
    }

    /**
     * Returns true only when it closed a fullscreen view, telling the caller the event was used.
     */
    fun exitFullscreen(): Boolean { if (customView != null) { chrome?.onHideCustomView(); return true }; return false }

    /** Open `path` (a site URL path) INSIDE this WebView, logged in if possible. */
    fun open(path: String) {
        // Logged-out users load the page directly with no session exchange.
        if (!Prefs.loggedIn) { web.loadUrl("https://streamsite.example" + path); return }
        progress?.show(true)
        scope.launch {
            // Any Api failure or missing code falls back to a plain load. The path is encoded into
            // next, so "/sawa/?a=1" becomes "%2Fsawa%2F%3Fa%3D1".
            val code = runCatching { Api.service.webCode() }.getOrNull()?.code
            if (code == null) { web.loadUrl("https://streamsite.example" + path); return@launch }
            web.loadUrl("https://streamsite.example/api/app/?action=web_session&code=$code&next=${Uri.encode(path)}")
        }
    }

    /**
     * True means the link was handled here and the WebView load is cancelled; false lets the
     * WebView load it.
     */
    private fun route(uri: Uri): Boolean {
        // URIs without a host are loaded by the WebView.
        val host = uri.host ?: return false
        // "streamsite.example.org" fails both checks and counts as external. Non-http schemes on
        // other hosts return true with no action.
        if (host != "streamsite.example" && !host.endsWith(".streamsite.example")) {
            if (uri.scheme == "http" || uri.scheme == "https") activity.openBrowser(uri.toString())
            return true
        }
        val path = uri.path ?: "/"
        // A missing or non-numeric id becomes 0, which fails both watch checks, so
        // "/movies/watch.php?id=abc" ends in else and loads in the WebView.
        val id = uri.getQueryParameter("id")?.toIntOrNull() ?: 0
        when {
            path.startsWith("/movies/watch.php") && id > 0 ->
                activity.startActivity(Intent(activity, MovieActivity::class.java).putExtra("id", id))
            path.startsWith("/series/watch.php") && id > 0 ->
                activity.startActivity(
                    Intent(activity, SeriesActivity::class.java)
                        .putExtra("id", id).putExtra("ep", uri.getQueryParameter("ep")?.toIntOrNull() ?: 0)
                )
            path.startsWith("/sawa/watch.php") && uri.getQueryParameter("room") != null ->
                WatchTogether.openRoom(activity, uri.getQueryParameter("room")!!)
            // Login and logout paths also start with "/sawa", so they reach their branches below
            // only when SawaNav.openLink returns false.
            path.startsWith("/sawa") && !path.startsWith("/sawa/signup.php") && !path.startsWith("/sawa/verify.php") &&
                SawaNav.openLink(activity, uri.toString()) -> {}
            path.startsWith("/sawa/login.php") ->
                activity.startActivity(Intent(activity, LoginActivity::class.java))
            path.startsWith("/sawa/logout.php") -> {
                // The server logout runs in the background and its errors are ignored; local login
                // state and cookies are cleared at once.
                scope.launch { runCatching { Api.service.logout() } }
                Prefs.logout()
                CookieManager.getInstance().removeAllCookies(null)
                web.loadUrl("https://streamsite.example/sawa/login.php")
            }
            // Home paths go to MainActivity with the URI as data, and CLEAR_TOP removes activities
            // above it.
            path == "/" || path.startsWith("/index.php") || path.startsWith("/tv") ->
                activity.startActivity(
                    Intent(activity, MainActivity::class.java).setData(uri)
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                )
            else -> return false
        }
        return true
    }
}
