/*
 * On process start, after the base onCreate, initializes Prefs, installs MiniPlayer and
 * ScreenAwake, and schedules WatchNotifier, in that order, each handed this Application.
 */
package com.evvavia.app

import android.app.Application
import com.evvavia.app.data.Prefs
import com.evvavia.app.ui.player.MiniPlayer
import com.evvavia.app.ui.player.ScreenAwake
import com.evvavia.app.ui.watch.WatchNotifier

/** The manifest's Application: the app's own start-up. */
class App : Application() {
    override fun onCreate() {
        super.onCreate()
        Prefs.init(this)
        MiniPlayer.install(this)
        ScreenAwake.install(this)
        WatchNotifier.schedule(this)
    }
}
