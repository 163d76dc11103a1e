package com.evvavia.app

import android.app.Application
import com.evvavia.app.data.Prefs

/** The manifest's Application: the app's own start-up. */
class App : Application() {
    override fun onCreate() {
        super.onCreate()
        Prefs.init(this)
    }
}
