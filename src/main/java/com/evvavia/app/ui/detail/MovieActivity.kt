/*
 * Shows one movie's details screen. It reads the movie id from the launching intent, fetches the
 * record through Api.service.movie inside lifecycleScope, and fills the views only when the
 * response has ok set and a non-null movie. The loaded Movie is kept in the movie field so
 * onResume can refresh the resume line. The server field, changed by chip taps, is read at tap
 * time by play, report, download and WatchTogether. An episode response is forwarded to
 * SeriesActivity and this screen closes; any other failure shows a retry state that calls load
 * again.
 */
package com.evvavia.app.ui.detail

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evvavia.app.R
import com.evvavia.app.data.Api
import com.evvavia.app.data.Category
import com.evvavia.app.data.Movie
import com.evvavia.app.data.Prefs
import com.evvavia.app.databinding.ActivityDetailBinding
import com.evvavia.app.ui.common.ChipAdapter
import com.evvavia.app.ui.common.PosterAdapter
import com.evvavia.app.ui.common.error
import com.evvavia.app.ui.common.hide
import com.evvavia.app.ui.common.load
import com.evvavia.app.ui.common.loading
import com.evvavia.app.ui.common.share
import com.evvavia.app.ui.common.show
import com.evvavia.app.ui.common.tagsLine
import com.evvavia.app.ui.common.toPoster
import com.evvavia.app.ui.watch.WatchTogether
import com.evvavia.app.util.AppTime
import kotlinx.coroutines.launch

/** Movie details: backdrop + poster + info + servers + watch actions + similar. */
class MovieActivity : AppCompatActivity() {

    lateinit var binding: ActivityDetailBinding
    /**
     * Stays null until a load succeeds, so onResume skips the resume line before data arrives.
     */
    private var movie: Movie? = null
    /**
     * Chosen server index, starting at 0; play clamps it into the current server range.
     */
    private var server = 0
    private val servers = ChipAdapter { server = it }
    /**
     * Tapping a similar poster stacks a new MovieActivity for that poster's id.
     */
    private val similar = PosterAdapter(128) {
        startActivity(Intent(this, MovieActivity::class.java).putExtra(EXTRA_ID, it.id))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.top.back.setOnClickListener { finish() }
        binding.servers.layoutManager =
            LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        binding.servers.adapter = servers
        binding.similar.layoutManager =
            LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        binding.similar.adapter = similar
        binding.similarHead.title.setText(R.string.similar_movies)

        load()
    }

    override fun onResume() {
        super.onResume()
        movie?.let { showResume(it) }     // pick up progress saved while watching
    }

    fun load() {
        // A missing extra yields id 0, which is still requested, and the reply goes through the
        // same checks below.
        val id = intent.getIntExtra(EXTRA_ID, 0)
        binding.state.loading()
        lifecycleScope.launch {
            // runCatching turns any thrown network or parse error into null, so an exception
            // reaches the error state with a null message.
            val r = runCatching { Api.service.movie(id) }.getOrNull()
            val seriesId = r?.seriesId
            // Forwarding needs both the episode marker and a seriesId; an episode reply without
            // seriesId falls through to the ok and movie check.
            if (r != null && r.error == "episode" && seriesId != null) {
                // This "ID" is actually an episode — hand it to the series screen.
                startActivity(
                    Intent(this@MovieActivity, SeriesActivity::class.java)
                        .putExtra("id", seriesId)
                        .putExtra("ep", r.episodeId ?: 0)
                )
                // Closing here means back returns to the caller instead of to an empty detail
                // page.
                finish()
                return@launch
            }
            // The non-null movie demanded here is what makes the !! below hold.
            val details = r?.takeIf { it.ok && it.movie != null }
            if (details == null) {
                binding.state.error(r?.error) { load() }
                return@launch
            }

            val m = details.movie!!
            movie = m
            binding.state.hide()
            binding.scroll.show(animated = true)

            binding.top.topTitle.text = m.title
            binding.kind.text = "🎬 فيلم"
            binding.title.text = m.title
            binding.tags.text = tagsLine(m.year, m.language, m.added?.let { "أضيف $it" })
            binding.cats.text = m.categories.joinToString("  ·  ") { "📁 $it" }
            binding.poster.load(m.image)
            binding.backdrop.load(m.image)
            // A null or blank description falls back to the fixed placeholder text.
            binding.story.text = m.description?.takeIf { it.isNotBlank() } ?: "لا يوجد وصف لهذا الفيلم."
            binding.cast.text = m.actors.joinToString("  ·  ")
            binding.castLabel.show(m.actors.isNotEmpty())
            binding.cast.show(m.actors.isNotEmpty())

            // With no servers the play button stays visible but disabled at half opacity, and
            // download, report and Watch Together are hidden.
            val hasServers = m.servers.isNotEmpty()
            binding.play.text = if (hasServers) getString(R.string.watch_now)
                                else "لا يوجد رابط بث لهذا الفيلم حالياً"
            binding.play.isEnabled = hasServers
            binding.play.alpha = if (hasServers) 1f else 0.5f

            // Only servers after the first become chips, and the first is passed separately by
            // name, so three servers give two chips.
            servers.set(
                m.servers.drop(1).map { Category(it.index, it.name) },
                m.servers.firstOrNull()?.name ?: "",
                0,
            )
            // The chooser appears only with more than one server; with exactly one, server stays
            // 0.
            binding.serversLabel.show(m.servers.size > 1)
            binding.servers.show(m.servers.size > 1)

            // Download and Watch Together also depend on the Prefs.sections flags.
            binding.download.show(hasServers && Prefs.sections.downloads)
            binding.report.show(hasServers)
            binding.together.show(hasServers && Prefs.sections.sawa)

            showResume(m)

            // Each listener captures this load's movie but reads the server field only when
            // tapped, so a later chip choice still applies.
            binding.play.setOnClickListener { play(m) }
            binding.together.setOnClickListener {
                WatchTogether.start(this@MovieActivity, lifecycleScope, "movie", m.id, server, m.title)
            }
            binding.report.setOnClickListener {
                Actions.report(this@MovieActivity, lifecycleScope, m.id, server)
            }
            binding.download.setOnClickListener {
                Actions.download(
                    this@MovieActivity, lifecycleScope,
                    Actions.DownloadInfoItem(m.id, m.title, null, false, m.image), server,
                )
            }
            // One callback rewrites the comments button label from a count, both after the initial
            // count load and from the opened sheet.
            val updateCount: (Int) -> Unit = { binding.comments.text = MediaComments.label(it) }
            binding.comments.setOnClickListener {
                MediaComments.open(this@MovieActivity, m.id, 0, m.title, updateCount)
            }
            MediaComments.loadCount(this@MovieActivity, m.id, 0, updateCount)
            if (intent.getBooleanExtra(EXTRA_COMMENTS, false)) {
                // The extra is removed before opening, so a later load in this activity does not
                // reopen the sheet.
                intent.removeExtra(EXTRA_COMMENTS)
                MediaComments.open(this@MovieActivity, m.id, 0, m.title, updateCount)
            }
            binding.share.setOnClickListener {
                this@MovieActivity.share("🎬 ${m.title}\n${m.webUrl ?: ""}")
            }

            binding.top.topAction.show(true)
            binding.top.topAction.setOnClickListener {
                this@MovieActivity.share("🎬 ${m.title}\n${m.webUrl ?: ""}")
            }

            // The similar header and list are hidden together when the list is empty.
            similar.set(details.similar.map { it.toPoster() })
            binding.similarHead.root.show(details.similar.isNotEmpty())
            binding.similar.show(details.similar.isNotEmpty())

            // Autoplay fires only when there is something to play, and clearing the extra keeps it
            // to one run.
            if (hasServers && intent.getBooleanExtra(EXTRA_AUTOPLAY, false)) {
                intent.removeExtra(EXTRA_AUTOPLAY)
                play(m)
            }
        }
    }

    /** "Continue from …" — shown only when there's saved progress. */
    private fun showResume(m: Movie) {
        // Any saved position of 0 or less hides the line; its text is still set.
        val pos = Prefs.position(m.id)
        binding.resume.show(pos > 0)
        binding.resume.text = "⏯ تكمل من ${AppTime.duration(pos)}"
    }

    private fun play(m: Movie) {
        // An empty list would make the coerceIn range 0..-1, which throws, so this return must
        // come first.
        if (m.servers.isEmpty()) return
        // Builds a one-item queue starting at item 0 with the server clamped, so two servers and
        // server 5 play index 1. The player info repeats the detail screen's badge, meta, tags and
        // cast formatting.
        Actions.play(
            this,
            PlayQueue(
                listOf(
                    PlayItem(
                        id = m.id, title = m.title,
                        subtitle = tagsLine(m.year, m.language),
                        servers = m.servers, skipTo = m.skipTo, logo = m.logo, webUrl = m.webUrl,
                    )
                ),
                0,
                server.coerceIn(0, m.servers.size - 1),
                false,
                info = PlayInfo(
                    image = m.image,
                    kind = "🎬 فيلم",
                    tags = tagsLine(m.year, m.language, m.added?.let { "أضيف $it" }),
                    cats = m.categories.joinToString("  ·  ") { "📁 $it" },
                    story = m.description,
                    cast = m.actors.joinToString("  ·  "),
                ),
            )
        )
    }

    companion object {
        /**
         * Same string as the literal key used when forwarding to SeriesActivity.
         */
        const val EXTRA_ID = "id"
        /**
         * When true, playback starts right after a successful load that has servers.
         */
        const val EXTRA_AUTOPLAY = "autoplay"
        const val EXTRA_COMMENTS = "comments"       // open the comments sheet on load
    }
}
