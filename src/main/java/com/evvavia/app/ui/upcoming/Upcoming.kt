/*
 * Shared helpers for the upcoming-movie screens: hex color parsing with a fixed fallback, plus a
 * JSON round trip of an UpcomingMovie through the detail intent's EXTRA_MOVIE extra, which
 * showDetails writes and read parses.
 */
package com.evvavia.app.ui.upcoming

import android.app.Activity
import android.content.Intent
import android.graphics.Color

import com.google.gson.Gson
import com.evvavia.app.data.UpcomingMovie

/** مساعدات مشتركة بين شاشات الأفلام القادمة. */
object Upcoming {

    private val gson = Gson()

    /**
     * Any parse failure, such as a malformed hex string, returns the fixed fallback value instead
     * of throwing.
     */
    fun color(hex: String): Int = try {
        Color.parseColor(hex)
    } catch (_: Throwable) {
        0xFFEA580C.toInt()
    }

    fun showDetails(activity: Activity, m: UpcomingMovie) {
        activity.startActivity(
            Intent(activity, UpcomingDetailActivity::class.java)
                .putExtra(UpcomingDetailActivity.EXTRA_MOVIE, gson.toJson(m))
        )
    }

    /**
     * Gives null when the extra is absent or its JSON fails to parse.
     */
    fun read(intent: Intent): UpcomingMovie? = intent.getStringExtra(UpcomingDetailActivity.EXTRA_MOVIE)
        ?.let { runCatching { gson.fromJson(it, UpcomingMovie::class.java) }.getOrNull() }
}
