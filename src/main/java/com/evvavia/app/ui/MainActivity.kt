package com.evvavia.app.ui

import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.PopupMenu
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.evvavia.app.R
import com.evvavia.app.data.Api
import com.evvavia.app.data.ConfigResponse
import com.evvavia.app.data.Prefs
import com.evvavia.app.databinding.ActivityMainBinding
import com.evvavia.app.ui.auth.LoginActivity
import com.evvavia.app.ui.common.PagedGridFragment
import com.evvavia.app.ui.common.loadCircle
import com.evvavia.app.ui.common.openBrowser
import com.evvavia.app.ui.common.openWeb
import com.evvavia.app.ui.common.show
import com.evvavia.app.ui.downloads.DownloadsActivity
import com.evvavia.app.ui.home.HomeFragment
import com.evvavia.app.ui.movies.MoviesFragment
import com.evvavia.app.ui.sawa.NotificationsActivity
import com.evvavia.app.ui.sawa.SawaFragment
import com.evvavia.app.ui.sawa.SawaNav
import com.evvavia.app.ui.search.SearchActivity
import com.evvavia.app.ui.series.SeriesFragment
import com.evvavia.app.ui.tv.TvFragment
import com.evvavia.app.ui.watch.WatchNotifier
import kotlinx.coroutines.launch

/**
 * The app's shell: a header (search, downloads, notifications, account) above five tabs (home,
 * movies, series, TV, Sawa) picked from the bottom bar. Each tab's fragment is created on its first
 * visit and then kept, hidden and shown again, so it keeps its state and gets onHiddenChanged.
 * Extras: `channel` plays that channel on the TV tab; data `/sawa…`, `/tv` or else home.
 */
class MainActivity : AppCompatActivity() {

    /** A tab that reacts when its bottom-bar item is tapped again while shown. */
    interface Reselectable { fun onReselect() }

    /** A tab that takes back first; true when it used it. */
    interface BackHandler { fun onBack(): Boolean }

    companion object {
        /** Whether this device can show picture-in-picture; set when the screen is created. */
        var canPip = false
            private set
        private val TABS get() = listOf(R.id.nav_home, R.id.nav_movies, R.id.nav_series, R.id.nav_tv, R.id.nav_sawa)
    }

    lateinit var b: ActivityMainBinding
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        b = ActivityMainBinding.inflate(layoutInflater)
        setContentView(b.root)
        canPip = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O &&
            packageManager.hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE)

        // Tabs whose section the server turned off are not offered; home always is.
        val s = Prefs.sections
        b.bottomNav.menu.findItem(R.id.nav_movies).isVisible = s.movies
        b.bottomNav.menu.findItem(R.id.nav_series).isVisible = s.series
        b.bottomNav.menu.findItem(R.id.nav_tv).isVisible = s.tv
        b.bottomNav.menu.findItem(R.id.nav_sawa).isVisible = s.sawa
        b.bottomNav.setOnItemSelectedListener { showTab(it.itemId); true }
        b.bottomNav.setOnItemReselectedListener { (tab(it.itemId) as? Reselectable)?.onReselect() }

        val h = b.header
        h.headerSearch.setOnClickListener { startActivity(Intent(this, SearchActivity::class.java)) }
        h.headerDownloads.setOnClickListener { startActivity(Intent(this, DownloadsActivity::class.java)) }
        h.headerBell.setOnClickListener { startActivity(Intent(this, NotificationsActivity::class.java)) }
        h.headerLogin.setOnClickListener { startActivity(Intent(this, LoginActivity::class.java)) }
        h.headerAvatar.setOnClickListener { accountMenu(it) }

        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if ((tab(b.bottomNav.selectedItemId) as? BackHandler)?.onBack() == true) return
                MaterialAlertDialogBuilder(this@MainActivity)
                    .setMessage(R.string.exit_confirm)
                    .setPositiveButton(R.string.ok) { _, _ -> finish() }
                    .setNegativeButton(R.string.cancel, null)
                    .show()
            }
        })

        // After a re-creation the fragment manager brings the tabs back as they were.
        if (savedInstanceState == null) {
            showTab(R.id.nav_home)
            handle(intent)
            Prefs.config?.let { notices(it) }
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        handle(intent)
    }

    override fun onResume() {
        super.onResume()
        if (gate()) return
        refreshHeader()
        if (Prefs.loggedIn) lifecycleScope.launch {
            runCatching { Api.watch.center() }.getOrNull()?.takeIf { it.ok }?.let { WatchNotifier.setUnread(it.unread) }
            refreshHeader()
        }
    }

    /** Plays a channel on the TV tab (kept pending by the tab until its channels have loaded). */
    fun playChannel(id: Int) {
        select(R.id.nav_tv)
        (tab(R.id.nav_tv) as? TvFragment)?.play(id)
    }

    /** Opens the movies tab on one category. */
    fun openMovies(categoryId: Int) {
        select(R.id.nav_movies)
        (tab(R.id.nav_movies) as? PagedGridFragment)?.selectCategory(categoryId)
    }

    /** Shows or hides the header and the bottom bar (hidden while the TV player is full-screen). */
    fun setChrome(visible: Boolean) {
        b.header.root.show(visible)
        b.bottomNav.show(visible)
    }

    private fun handle(intent: Intent) {
        val channel = intent.getIntExtra("channel", 0)
        if (channel > 0) return playChannel(channel)
        val uri = intent.data ?: return
        val path = uri.path?.trimEnd('/') ?: ""
        when {
            path == "/sawa" || path == "/sawa/index.php" -> select(R.id.nav_sawa)
            // Other Sawa pages open their native screen, or the web view when there is none.
            path.startsWith("/sawa") -> if (!SawaNav.openLink(this, uri.toString()))
                openWeb(uri.encodedPath + (uri.encodedQuery?.let { "?$it" } ?: ""), getString(R.string.tab_sawa))
            path.startsWith("/tv") -> select(R.id.nav_tv)
            else -> select(R.id.nav_home)
        }
    }

    private fun select(id: Int) { b.bottomNav.selectedItemId = id }

    private fun tab(id: Int): Fragment? = supportFragmentManager.findFragmentByTag("tab$id")

    private fun showTab(id: Int) {
        val t = supportFragmentManager.beginTransaction()
        TABS.filter { it != id }.mapNotNull { tab(it) }.forEach { t.hide(it) }
        val f = tab(id)
        if (f == null) t.add(R.id.container, newTab(id), "tab$id") else t.show(f)
        t.commitNowAllowingStateLoss()
    }

    private fun newTab(id: Int): Fragment = when (id) {
        R.id.nav_movies -> MoviesFragment()
        R.id.nav_series -> SeriesFragment()
        R.id.nav_tv -> TvFragment()
        R.id.nav_sawa -> SawaFragment()
        else -> HomeFragment()
    }

    private fun refreshHeader() {
        val h = b.header
        val user = Prefs.user?.takeIf { Prefs.loggedIn }
        h.headerDownloads.show(Prefs.sections.downloads)
        h.headerLogin.show(user == null)
        h.headerAvatar.show(user != null)
        h.headerBell.show(user != null)
        if (user != null) h.headerAvatar.loadCircle(user.avatar)
        val unread = WatchNotifier.unread
        h.headerBellBadge.show(unread > 0)
        h.headerBellBadge.text = if (unread > 99) "99+" else unread.toString()
    }

    private fun accountMenu(anchor: View) {
        val user = Prefs.user ?: return
        PopupMenu(this, anchor).apply {
            menu.add(0, R.string.my_profile, 0, R.string.my_profile)
            menu.add(0, R.string.logout, 1, R.string.logout)
            setOnMenuItemClickListener {
                if (it.itemId == R.string.my_profile) SawaNav.profile(this@MainActivity, user.username) else logout()
                true
            }
        }.show()
    }

    private fun logout() {
        lifecycleScope.launch {
            // The server is told first, while the token is still sent; its failure is ignored.
            runCatching { Api.service.logout() }
            Prefs.logout()
            WatchNotifier.schedule(this@MainActivity)
            if (gate()) return@launch
            refreshHeader()
            (tab(R.id.nav_home) as? HomeFragment)?.refreshContinue()
            (tab(R.id.nav_sawa) as? SawaFragment)?.reload()
        }
    }

    /** When the app requires login and nobody is logged in, the login gate replaces this screen. */
    private fun gate(): Boolean {
        if (!Prefs.requireLogin || Prefs.loggedIn) return false
        LoginActivity.openRequired(this)
        finish()
        return true
    }

    /** The config's announcement, once per announcement, and an optional update, once per version. */
    private fun notices(cfg: ConfigResponse) {
        cfg.announcement?.takeIf { it.id != Prefs.seenAnnouncement }?.let { a ->
            Prefs.seenAnnouncement = a.id
            val d = MaterialAlertDialogBuilder(this).setTitle(a.title).setMessage(a.text)
                .setPositiveButton(R.string.ok, null)
            a.link?.takeIf { it.isNotBlank() }?.let { link -> d.setNeutralButton(R.string.open) { _, _ -> openBrowser(link) } }
            d.show()
        }
        cfg.update?.takeIf { it.available && !it.required && it.latestCode != Prefs.skippedUpdate }?.let { u ->
            MaterialAlertDialogBuilder(this)
                .setTitle(getString(R.string.update_title) + " " + (u.latestName ?: ""))
                .setMessage(u.message)
                .setPositiveButton(R.string.update_now) { _, _ -> u.url?.let { openBrowser(it) } }
                .setNegativeButton(R.string.later) { _, _ -> Prefs.skippedUpdate = u.latestCode }
                .show()
        }
    }

    // ---- TV tab: picture-in-picture and orientation --------------------------------

    private val tv get() = tab(R.id.nav_tv) as? TvFragment

    override fun onUserLeaveHint() {
        super.onUserLeaveHint()
        tv?.enterPipIfPlaying()
    }

    override fun onPictureInPictureModeChanged(isInPictureInPictureMode: Boolean, newConfig: Configuration) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode, newConfig)
        setChrome(!isInPictureInPictureMode)
        tv?.onPip(isInPictureInPictureMode)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        tv?.onOrientation(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE)
    }
}
