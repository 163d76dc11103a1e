/*
 * Shows one series' details screen. It reads the series id from the launching intent, fetches the
 * record through Api.service.series inside lifecycleScope, and fills the views only when the
 * response has ok set and a non-null series. All episodes, seasons and episodes in ascending
 * order, form the play queue; the current episode is the "ep" extra when it is in the queue, else
 * the latest one with a saved position, else the first. Season tabs list the newest season first
 * and a season's episodes newest first, as the player does. The server field, changed by chip
 * taps and reset when the current episode changes, is read at tap time by play, report, download
 * and WatchTogether. The player's finish brings this screen back through onNewIntent with "ep".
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
import com.evvavia.app.data.Episode
import com.evvavia.app.data.Prefs
import com.evvavia.app.data.Series
import com.evvavia.app.databinding.ActivityDetailBinding
import com.evvavia.app.ui.common.ChipAdapter
import com.evvavia.app.ui.common.EpisodeAdapter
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

/** Series details: backdrop + poster + info + seasons/episodes + servers + watch actions + similar. */
class SeriesActivity : AppCompatActivity() {

    lateinit var binding: ActivityDetailBinding
    /**
     * Stays null until a load succeeds, so onResume and onNewIntent skip the episode views before
     * data arrives.
     */
    private var series: Series? = null
    /** Every episode of the series in watching order: the play queue. */
    private var queue: List<Episode> = emptyList()
    /** Index of the current episode in queue. */
    private var index = 0
    /** Season numbers, newest first; the first is the leading tab, addressed as category 0. */
    private var seasons: List<Int> = emptyList()
    private var server = 0
    private val servers = ChipAdapter { server = it }
    private val seasonTabs = ChipAdapter { showSeason(it) }
    /** Tapping an episode makes it the current one and plays it. */
    private val episodes = EpisodeAdapter { select(it.id); play() }
    private val similar = PosterAdapter(128) {
        startActivity(Intent(this, SeriesActivity::class.java).putExtra(EXTRA_ID, it.id))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.top.back.setOnClickListener { finish() }
        binding.servers.layoutManager =
            LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        binding.servers.adapter = servers
        binding.seasonTabs.layoutManager =
            LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        binding.seasonTabs.adapter = seasonTabs
        binding.episodes.layoutManager = LinearLayoutManager(this)
        binding.episodes.adapter = episodes
        binding.similar.layoutManager =
            LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        binding.similar.adapter = similar
        binding.similarHead.title.setText(R.string.similar_series)
        binding.prevEp.setOnClickListener { if (index > 0) select(queue[index - 1].id) }
        binding.nextEp.setOnClickListener { if (index < queue.size - 1) select(queue[index + 1].id) }

        load()
    }

    /** The player comes back here (CLEAR_TOP|SINGLE_TOP) with the episode it ended on. */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        val ep = intent.getIntExtra(EXTRA_EP, 0)
        if (ep == 0) return
        // Kept on the launching intent, which holds the series id, so a retry picks it up too.
        this.intent.putExtra(EXTRA_EP, ep)
        if (series != null) select(ep)
    }

    override fun onResume() {
        super.onResume()
        queue.getOrNull(index)?.let { showResume(it) }     // pick up progress saved while watching
    }

    fun load() {
        val id = intent.getIntExtra(EXTRA_ID, 0)
        binding.state.loading()
        lifecycleScope.launch {
            val r = runCatching { Api.service.series(id) }.getOrNull()
            val details = r?.takeIf { it.ok && it.series != null }
            if (details == null) {
                binding.state.error(r?.error) { load() }
                return@launch
            }

            val s = details.series!!
            series = s
            queue = s.seasons.sortedBy { it.number }.flatMap { it.episodes.sortedBy { e -> e.episode } }
            seasons = queue.map { it.season }.distinct().sortedDescending()
            binding.state.hide()
            binding.scroll.show(animated = true)

            binding.top.topTitle.text = s.title
            binding.kind.text = KIND
            binding.title.text = s.title
            binding.tags.text = tagsLine(s.year, s.language, s.countsText)
            binding.cats.text = cats(s)
            binding.poster.load(s.image)
            binding.backdrop.load(s.image)
            binding.story.text = s.description?.takeIf { it.isNotBlank() } ?: "لا يوجد وصف لهذا المسلسل."
            binding.cast.text = s.actors.joinToString("  ·  ")
            binding.castLabel.show(s.actors.isNotEmpty())
            binding.cast.show(s.actors.isNotEmpty())

            binding.seasonsBox.show(queue.isNotEmpty())
            binding.epNav.show(queue.size > 1)

            // The requested episode wins; otherwise the furthest one already started, else the
            // first.
            val ep = intent.getIntExtra(EXTRA_EP, 0)
            val current = queue.firstOrNull { it.id == ep }
                ?: queue.lastOrNull { Prefs.position(it.id) > 0 } ?: queue.firstOrNull()
            select(current?.id ?: 0)

            // Each listener reads the current episode and the server field only when tapped, so a
            // later episode or chip choice still applies.
            binding.play.setOnClickListener { play() }
            binding.together.setOnClickListener {
                val e = queue[index]
                WatchTogether.start(this@SeriesActivity, lifecycleScope, "series", e.id, server,
                    "${s.title} · ${label(e)}")
            }
            binding.report.setOnClickListener {
                Actions.report(this@SeriesActivity, lifecycleScope, queue[index].id, server)
            }
            binding.download.setOnClickListener {
                val e = queue[index]
                Actions.download(
                    this@SeriesActivity, lifecycleScope,
                    Actions.DownloadInfoItem(e.id, s.title, label(e), true, s.image), server,
                )
            }
            val updateCount: (Int) -> Unit = { binding.comments.text = MediaComments.label(it) }
            binding.comments.setOnClickListener {
                MediaComments.open(this@SeriesActivity, queue.getOrNull(index)?.id ?: 0, s.id, s.title, updateCount)
            }
            MediaComments.loadCount(this@SeriesActivity, queue.getOrNull(index)?.id ?: 0, s.id, updateCount)
            if (intent.getBooleanExtra(EXTRA_COMMENTS, false)) {
                intent.removeExtra(EXTRA_COMMENTS)
                MediaComments.open(this@SeriesActivity, queue.getOrNull(index)?.id ?: 0, s.id, s.title, updateCount)
            }
            binding.share.setOnClickListener {
                this@SeriesActivity.share("$KIND ${s.title}\n${s.webUrl ?: ""}")
            }

            binding.top.topAction.show(true)
            binding.top.topAction.setOnClickListener {
                this@SeriesActivity.share("$KIND ${s.title}\n${s.webUrl ?: ""}")
            }

            similar.set(details.similar.map { it.toPoster() })
            binding.similarHead.root.show(details.similar.isNotEmpty())
            binding.similar.show(details.similar.isNotEmpty())

            if (queue.getOrNull(index)?.servers?.isNotEmpty() == true &&
                intent.getBooleanExtra(EXTRA_AUTOPLAY, false)) {
                intent.removeExtra(EXTRA_AUTOPLAY)
                play()
            }
        }
    }

    /** Makes the episode with this id current and shows its season, name, servers and actions. */
    private fun select(id: Int) {
        index = queue.indexOfFirst { it.id == id }.coerceAtLeast(0)
        val e = queue.getOrNull(index)
        // Each episode starts on its first server, since server lists differ between episodes.
        server = 0
        val hasServers = e != null && e.servers.isNotEmpty()
        binding.play.text = if (hasServers) getString(R.string.watch_now)
                            else "لا يوجد رابط بث لهذه الحلقة حالياً"
        binding.play.isEnabled = hasServers
        binding.play.alpha = if (hasServers) 1f else 0.5f
        binding.download.show(hasServers && Prefs.sections.downloads)
        binding.report.show(hasServers)
        binding.together.show(hasServers && Prefs.sections.sawa)
        if (e == null) {
            binding.resume.show(false)
            binding.serversLabel.show(false)
            binding.servers.show(false)
            return
        }

        binding.episodeName.text = label(e) + (e.title?.let { " · $it" } ?: "")
        binding.prevEp.show(index > 0)
        binding.nextEp.show(index < queue.size - 1)
        servers.set(e.servers.drop(1).map { Category(it.index, it.name) }, e.servers.firstOrNull()?.name ?: "", 0)
        binding.serversLabel.show(e.servers.size > 1)
        binding.servers.show(e.servers.size > 1)
        val tab = if (e.season == seasons.firstOrNull()) 0 else e.season
        seasonTabs.set(seasons.drop(1).map { Category(it, "الموسم $it") }, "الموسم ${seasons.first()}", tab)
        showSeason(tab)
        episodes.currentId = e.id
        showResume(e)
    }

    private fun showSeason(category: Int) {
        val season = if (category == 0) (seasons.firstOrNull() ?: return) else category
        episodes.set(queue.filter { it.season == season }.reversed())
    }

    /** "Continue from …" — shown only when the current episode has saved progress. */
    private fun showResume(e: Episode) {
        val pos = Prefs.position(e.id)
        binding.resume.show(pos > 0)
        binding.resume.text = "⏯ تكمل من ${AppTime.duration(pos)} · ${label(e)}"
    }

    private fun play() {
        val s = series ?: return
        val e = queue.getOrNull(index) ?: return
        if (e.servers.isEmpty()) return
        Actions.play(
            this,
            PlayQueue(
                queue.map {
                    PlayItem(
                        id = it.id, title = s.title, subtitle = label(it),
                        servers = it.servers, skipTo = it.skipTo, logo = it.logo,
                        webUrl = it.webUrl ?: s.webUrl,
                        season = it.season, episode = it.episode, episodeTitle = it.title, added = it.added,
                    )
                },
                index,
                server.coerceIn(0, e.servers.size - 1),
                true,
                info = PlayInfo(
                    image = s.image,
                    kind = KIND,
                    tags = tagsLine(s.year, s.language, s.countsText),
                    cats = cats(s),
                    story = s.description,
                    cast = s.actors.joinToString("  ·  "),
                    seriesId = s.id,
                ),
            )
        )
    }

    private fun label(e: Episode) = "الموسم ${e.season} · الحلقة ${e.episode}"

    private fun cats(s: Series) = s.categories.joinToString("  ·  ") { "📁 $it" }

    companion object {
        const val EXTRA_ID = "id"
        /** Episode id to show as current; the player sends it back on finish. */
        const val EXTRA_EP = "ep"
        /** When true, the current episode plays right after a successful load, once. */
        const val EXTRA_AUTOPLAY = "autoplay"
        const val EXTRA_COMMENTS = "comments"       // open the comments sheet on load
        private const val KIND = "🎞️ مسلسل"
    }
}
