package com.evvavia.app.util

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** Clock and time text for the UI: play positions, file-name stamps and dates. */
object AppTime {

    fun nowMs(): Long = System.currentTimeMillis()

    /** A position or length in ms as "h:mm:ss", or "m:ss" under an hour: 3723000 → "1:02:03", 245000 → "4:05". */
    fun duration(ms: Long): String {
        val s = ms.coerceAtLeast(0L) / 1000
        val h = s / 3600
        return if (h > 0) String.format(Locale.US, "%d:%02d:%02d", h, s / 60 % 60, s % 60)
        else String.format(Locale.US, "%d:%02d", s / 60, s % 60)
    }

    /** [ms] (now when left out) in [pattern], with Latin digits so the text can go into file names. */
    fun format(pattern: String, ms: Long = nowMs()): String = SimpleDateFormat(pattern, Locale.US).format(Date(ms))
}
