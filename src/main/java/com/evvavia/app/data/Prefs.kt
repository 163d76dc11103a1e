/*
 * Stores settings and per-user state in one private SharedPreferences file, with objects such as
 * the user and config kept as Gson JSON strings. init must run before any other member is used,
 * because every accessor reads the lateinit preferences. savePosition updates the resume position,
 * then the local watch history, then ProgressSync, in that order. Every write uses apply, so it is
 * queued rather than committed before the call returns.
 */
package com.evvavia.app.data

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.util.UUID

object Prefs {
    private lateinit var sp: SharedPreferences
    private val gson = Gson()

    fun init(context: Context) {
        sp = context.getSharedPreferences("evvavia", Context.MODE_PRIVATE)
    }

    // device id, created once and stored
    val deviceId: String
        get() = sp.getString("device_id", null) ?: run {
            // Gives a 32-character hex id, because the dashes are stripped from the UUID.
            val v = UUID.randomUUID().toString().replace("-", "")
            sp.edit().putString("device_id", v).apply(); v
        }

    var token: String?
        get() = sp.getString("token", null)
        set(value) { sp.edit().putString("token", value).apply() }

    var user: User?
        get() = sp.getString("user", null)?.let { runCatching { gson.fromJson(it, User::class.java) }.getOrNull() }
        set(value) { sp.edit().putString("user", value?.let { gson.toJson(it) }).apply() }

    val loggedIn: Boolean
        get() = token != null && user != null

    /**
     * Only the login data is cleared; the device id, config, positions and history stay.
     */
    fun logout() {
        sp.edit().remove("token").remove("user").apply()
    }

    // cached config
    var config: ConfigResponse?
        get() = sp.getString("config", null)?.let {
            runCatching { gson.fromJson(it, ConfigResponse::class.java) }.getOrNull()
        }
        set(value) { sp.edit().putString("config", value?.let { gson.toJson(it) }).apply() }

    /**
     * With no cached config, this falls back to a default Sections.
     */
    val sections: Sections get() = config?.sections ?: Sections()

    val requireLogin: Boolean
        get() = config?.requireLogin == true

    // last announcement the user has seen
    var seenAnnouncement: Int
        get() = sp.getInt("seen_announcement", 0)
        set(value) { sp.edit().putInt("seen_announcement", value).apply() }

    /** update the user has skipped */
    var skippedUpdate: Int
        get() = sp.getInt("skipped_update", 0)
        set(value) { sp.edit().putInt("skipped_update", value).apply() }

    /** last watched channel */
    var lastChannelId: Int
        get() = sp.getInt("last_channel", 0)
        set(value) { sp.edit().putInt("last_channel", value).apply() }

    // playback position
    fun savePosition(movieId: Int, ms: Long, durationMs: Long, force: Boolean = false) {
        val e = sp.edit()
        // essentially finished (last ~3%) or barely started — forget
        if (durationMs > 0 && (ms > durationMs * 0.97 || ms < 15_000)) e.remove("pos_$movieId")
        else e.putLong("pos_$movieId", ms)
        e.apply()
        // History and sync still run when the position was removed.
        recordHistory(movieId, ms, durationMs, force)
        // report progress to the server
        ProgressSync.report(movieId, ms, durationMs, force)
    }

    fun position(movieId: Int): Long = sp.getLong("pos_$movieId", 0L)

    /** takes a position from the server, only if none is stored locally */
    fun positionFromServer(movieId: Int, ms: Long) {
        // A server value under 15 s is ignored, and any stored local position wins.
        if (ms >= 15_000 && position(movieId) == 0L) sp.edit().putLong("pos_$movieId", ms).apply()
    }

    // ═══ WATCH HISTORY --------------------------------------------
    private fun history(): MutableMap<String, List<Long>> = runCatching {
        val type = object : TypeToken<MutableMap<String, List<Long>>>() {}.type
        // A missing key parses "{}", and malformed JSON gives an empty map.
        gson.fromJson<MutableMap<String, List<Long>>>(sp.getString("watch_history", "{}"), type) ?: mutableMapOf()
    }.getOrElse { mutableMapOf() }

    /**
     * Held only in memory, so the throttle starts over in each process.
     */
    private val historyWritten = HashMap<Int, Long>()

    /** history is written at most every 5 seconds per title, unless forced or finished */
    private fun recordHistory(movieId: Int, ms: Long, durationMs: Long, force: Boolean) {
        // For example, with durationMs 200_000, any ms above 190_000 counts as finished.
        val finished = (durationMs == 1L && ms == 0L) || (durationMs > 0 && ms > durationMs * 0.95)
        if (!finished && ms < 15_000) return   // barely started and not finished — not recorded
        val now = System.currentTimeMillis()
        // A title with no earlier write compares against 0, so its first record always passes.
        if (!force && !finished && now - (historyWritten[movieId] ?: 0L) < 5_000) return
        historyWritten[movieId] = now

        val h = history()
        // A durationMs of 0 or 1 keeps the duration already stored for the title.
        val dur = if (durationMs > 1) durationMs / 1000 else h[movieId.toString()]?.getOrNull(1) ?: 0L
        // [position_sec, duration_sec, last_unix_sec, completed(0/1)]
        h[movieId.toString()] = listOf(if (finished) dur else ms / 1000, dur, now / 1000, if (finished) 1L else 0L)
        // Keeps the 60 entries with the most recent last_unix_sec.
        val trimmed = h.entries.sortedByDescending { it.value.getOrNull(2) ?: 0L }
            .take(60).associate { it.key to it.value }
        sp.edit().putString("watch_history", gson.toJson(trimmed)).apply()
    }

    /** history kept locally — "id:position:duration:time" entries joined by "," */
    fun historyLocal(): String = history().entries.joinToString(",") { (id, v) ->
        val done = v.getOrNull(3) == 1L
        val d = v.getOrNull(1) ?: 0L
        // Without this, a finished title with an unknown duration would come out as 0:0.
        val pos = if (done && d == 0L) 1L else (v.getOrNull(0) ?: 0L)   // finished without a known duration → 1:1
        "$id:$pos:${if (done && d == 0L) 1L else d}:${v.getOrNull(2) ?: 0}"
    }
}
