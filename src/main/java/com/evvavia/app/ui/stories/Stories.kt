/*
 * Keeps loaded story groups and spots in memory, launches the story viewer with a kind and id, and
 * records viewed story ids as one comma-separated string in private preferences, which markSeen
 * writes and allSeen reads.
 */
package com.evvavia.app.ui.stories

import android.content.Context
import android.content.Intent
import com.evvavia.app.data.StoryGroup
import com.evvavia.app.data.StorySpot
import java.util.Locale

/**
 * Holds the loaded story groups/spots and tracks which stories the user has
 * already viewed (persisted in shared preferences).
 */
object Stories {
    var groups: List<StoryGroup> = emptyList()
    var spots: List<StorySpot> = emptyList()

    private const val PREFS = "stories"
    private const val SEEN = "seen"

    fun open(context: Context, kind: String, id: Int) {
        context.startActivity(
            Intent(context, StoriesActivity::class.java)
                .putExtra("kind", kind).putExtra("id", id)
        )
    }

    fun markSeen(context: Context, storyId: Int) {
        val p = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
        // Splitting an empty stored string yields one blank entry, so blanks are dropped before
        // the membership check.
        val set = (p.getString(SEEN, "") ?: "").split(',').filter { it.isNotBlank() }.toMutableList()
        if (storyId.toString() !in set) {
            set.add(storyId.toString())
            // Only the newest 800 ids are written back, so the oldest seen marks fall off first.
            p.edit().putString(SEEN, set.takeLast(800).joinToString(",")).apply()
        }
    }

    fun allSeen(context: Context, g: StoryGroup): Boolean {
        val set = (context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
            .getString(SEEN, "") ?: "").split(',').toSet()
        // A group with no stories counts as fully seen.
        return g.stories.all { it.id.toString() in set }
    }

    /** Compact number like 12.3K / 1.2M. */
    fun num(n: Int): String = when {
        // For example, 2,000,000 prints as 2.0M and is trimmed to 2M, while 12,345 gives 12.3K.
        n >= 1_000_000 -> "%.1fM".format(Locale.US, n / 1_000_000.0).replace(".0M", "M")
        n >= 1_000 -> "%.1fK".format(Locale.US, n / 1_000.0).replace(".0K", "K")
        else -> n.toString()
    }
}
