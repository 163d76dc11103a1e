/*
 * Builds the home screen from horizontal rows, fills them from a home request plus separate
 * stories and continue-watching requests, and routes taps to detail screens or to other tabs of
 * the hosting MainActivity. onCreateView fills _b, onViewCreated wires each list and header and
 * then calls load(), and onDestroyView clears _b. Each coroutine runs in the view lifecycle scope
 * and re-reads _b after its network call, stopping early if the view is gone. The
 * continue-watching row reloads on resume, on being unhidden, or through refreshContinue, and only
 * for logged-in users. Adapter instances are fragment fields, so they outlive any single view.
 */
package com.evvavia.app.ui.home

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evvavia.app.R
import com.evvavia.app.data.Api
import com.evvavia.app.data.ContinueItem
import com.evvavia.app.data.Prefs
import com.evvavia.app.databinding.FragmentHomeBinding
import com.evvavia.app.databinding.ItemContinueBinding
import com.evvavia.app.ui.MainActivity
import com.evvavia.app.ui.common.CategoryBoxAdapter
import com.evvavia.app.ui.common.ChannelAdapter
import com.evvavia.app.ui.common.LatestEpisodeAdapter
import com.evvavia.app.ui.common.PosterAdapter
import com.evvavia.app.ui.common.VH
import com.evvavia.app.ui.common.error
import com.evvavia.app.ui.common.hide
import com.evvavia.app.ui.common.load
import com.evvavia.app.ui.common.loading
import com.evvavia.app.ui.common.show
import com.evvavia.app.ui.common.toPoster
import com.evvavia.app.ui.detail.MovieActivity
import com.evvavia.app.ui.detail.SeriesActivity
import com.evvavia.app.ui.stories.Stories
import com.evvavia.app.ui.stories.StoryBubbleAdapter
import com.evvavia.app.ui.upcoming.Upcoming
import com.evvavia.app.ui.upcoming.UpcomingActivity
import com.evvavia.app.ui.upcoming.UpcomingAdapter
import kotlinx.coroutines.launch

/** Home dashboard: horizontal rows of stories, channels, categories, movies, episodes, series and more. */
class HomeFragment : Fragment(), MainActivity.Reselectable {

    /**
     * Non-null only between onCreateView and onDestroyView; async code reads this field directly
     * so it can stop when the view is gone.
     */
    private var _b: FragmentHomeBinding? = null
    /**
     * Throws outside that window, so use it only from code that runs while the view exists.
     */
    private val binding get() = _b!!

    /**
     * requireActivity throws when detached and the cast fails under another host, so lambdas using
     * main must fire only while attached.
     */
    private val main get() = requireActivity() as MainActivity

    private val channels = ChannelAdapter(92) { main.playChannel(it.id) }
    private val cats = CategoryBoxAdapter { main.openMovies(it.id) }
    private val movies = PosterAdapter(128) { openMovie(it.id) }
    private val episodes = LatestEpisodeAdapter {
        startActivity(Intent(requireContext(), SeriesActivity::class.java)
            .putExtra("id", it.seriesId).putExtra("ep", it.id))
    }
    private val series = PosterAdapter(128) { openSeries(it.id) }
    private val stories = StoryBubbleAdapter { Stories.open(requireContext(), it.kind, it.id) }

    override fun onCreateView(inflater: LayoutInflater, c: ViewGroup?, s: Bundle?): View {
        _b = FragmentHomeBinding.inflate(inflater, c, false)
        return binding.root
    }

    /**
     * Shared horizontal-row setup; nested scrolling is turned off so the row does not take part in
     * nested scrolling with its parent.
     */
    private fun setupRow(rv: RecyclerView, a: RecyclerView.Adapter<*>) {
        rv.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        rv.adapter = a
        rv.isNestedScrollingEnabled = false
    }

    override fun onViewCreated(v: View, state: Bundle?) {
        setupRow(binding.channels, channels)
        setupRow(binding.cats, cats)
        setupRow(binding.movies, movies)
        setupRow(binding.episodes, episodes)
        setupRow(binding.series, series)

        binding.continueList.layoutManager =
            LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        // First access here creates the lazy continueAdapter.
        binding.continueList.adapter = continueAdapter
        binding.continueList.isNestedScrollingEnabled = false

        // Stories strip
        binding.stories.layoutManager =
            LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        binding.stories.adapter = stories
        binding.stories.isNestedScrollingEnabled = false

        // "قريباً" (coming soon) row, shown only when enabled in the section settings.
        setupRow(binding.upcomingList, upcomingAdapter)
        binding.upcomingHead.title.setText("🔜 قريباً")
        binding.upcomingHead.action.show(true)
        binding.upcomingHead.action.setText("عرض الكل ←")
        binding.upcomingHead.action.setOnClickListener {
            startActivity(Intent(requireContext(), UpcomingActivity::class.java))
        }

        // Continue watching row
        binding.continueHead.title.setText("⏯ أكمل المشاهدة")

        binding.channelsHead.title.setText(R.string.channels_title)
        binding.channelsHead.action.show(true)
        binding.channelsHead.action.setText("كل القنوات ←")
        // Header actions change the bottom navigation selection instead of starting screens,
        // leaving the tab switch to MainActivity.
        binding.channelsHead.action.setOnClickListener { main.b.bottomNav.selectedItemId = R.id.nav_tv }
        binding.catsHead.title.setText(R.string.movie_categories)
        binding.moviesHead.title.setText(R.string.recent_movies)
        binding.moviesHead.action.show(true)
        binding.moviesHead.action.setOnClickListener { main.b.bottomNav.selectedItemId = R.id.nav_movies }
        binding.episodesHead.title.setText(R.string.latest_episodes)
        binding.seriesHead.title.setText(R.string.series_title)
        binding.seriesHead.action.show(true)
        binding.seriesHead.action.setOnClickListener { main.b.bottomNav.selectedItemId = R.id.nav_series }

        binding.refresh.setColorSchemeResources(R.color.orange)
        // Pull-to-refresh reruns the whole load, stories included.
        binding.refresh.setOnRefreshListener { load() }
        load()
    }

    /**
     * Stories load in their own coroutine alongside the home request. The loading state appears
     * only while channels is empty, so on a refresh the filled rows stay visible under the swipe
     * indicator.
     */
    private fun load() {
        loadStories()
        if (channels.itemCount == 0) loading(binding.state)
        viewLifecycleOwner.lifecycleScope.launch {
            // runCatching turns any thrown failure into null, which is handled the same way as ok
            // == false below.
            val res = runCatching { Api.service.home() }.getOrNull()
            // Re-check after the suspension, since the view may have been destroyed while waiting.
            val b = _b ?: return@launch
            // Cleared on success and on failure, before the branch.
            b.refresh.isRefreshing = false
            // The error state gets a retry that calls load again.
            if (res == null || !res.ok) { error(b.state, res?.error) { load() }; return@launch }
            b.state.hide()
            // Each section box is hidden when its list is empty, so no header shows over an empty
            // row.
            channels.set(res.channels); b.channelsBox.show(res.channels.isNotEmpty())
            cats.set(res.movieCategories); b.catsBox.show(res.movieCategories.isNotEmpty())
            movies.set(res.recentMovies.map { it.toPoster() }); b.moviesBox.show(res.recentMovies.isNotEmpty())
            episodes.set(res.latestEpisodes); b.episodesBox.show(res.latestEpisodes.isNotEmpty())
            series.set(res.series.map { it.toPoster() }); b.seriesBox.show(res.series.isNotEmpty())
            upcomingAdapter.set(res.upcoming)
            // The adapter always receives the upcoming data, but the box also needs
            // Prefs.sections.upcoming to be shown.
            b.upcomingBox.show(res.upcoming.isNotEmpty() && Prefs.sections.upcoming)
        }
    }

    private fun loadStories() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Failures are ignored silently, leaving the strip as it was.
            val res = runCatching { Api.service.stories() }.getOrNull() ?: return@launch
            val b = _b ?: return@launch
            if (res.ok) {
                // Groups and spots are kept on the shared Stories object as well as in the
                // adapter.
                Stories.groups = res.groups
                Stories.spots = res.spots
                stories.set(res.groups)
                b.stories.show(res.groups.isNotEmpty())
            }
        }
    }

    /**
     * Lazy, so it is built on first use in onViewCreated; its tap handler uses requireActivity.
     */
    private val upcomingAdapter by lazy { UpcomingAdapter(118) { Upcoming.showDetails(requireActivity(), it) } }
    private val continueAdapter by lazy { ContinueAdapter { continueWatching(it) } }

    /** Re-read the continue-watching row if the view exists. */
    fun refreshContinue() { if (_b != null) loadContinue() }

    /**
     * Logged out: clear and hide the row without any request. Otherwise the local history is sent
     * and the server returns the items.
     */
    private fun loadContinue() {
        if (!Prefs.loggedIn) { continueAdapter.set(emptyList()); _b?.continueBox?.show(false); return }
        viewLifecycleOwner.lifecycleScope.launch {
            val res = runCatching { Api.sawa.continueList(Prefs.historyLocal()) }.getOrNull()
            val b = _b ?: return@launch
            // Login is checked again after the request, so a logout during the call shows nothing.
            // On failure the row keeps its previous items.
            if (res?.ok == true && Prefs.loggedIn) {
                // Mirror server positions into the local cache (seconds → ms).
                res.items.filter { !it.next }.forEach {
                    Prefs.positionFromServer(it.movieId, it.position * 1000)
                }
                continueAdapter.set(res.items)
                b.continueBox.show(res.items.isNotEmpty())
            }
        }
    }

    override fun onResume() {
        super.onResume()
        loadContinue()
        // Rebinds every story bubble with the adapter's current data.
        stories.notifyDataSetChanged()
    }

    /** Reload the continue-watching row when shown again. */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // The _b check is needed because this callback can arrive when no view exists.
        if (!hidden && _b != null) loadContinue()
    }

    /** Opens the movie or episode with autoplay. */
    private fun continueWatching(c: ContinueItem) {
        // A positive seriesId means an episode: seriesId 7 with movieId 42 opens SeriesActivity
        // with id 7 and ep 42, while seriesId 0 opens MovieActivity with id 42.
        val intent = if (c.seriesId > 0)
            Intent(requireContext(), SeriesActivity::class.java)
                .putExtra("id", c.seriesId)
                .putExtra("ep", c.movieId)
        else
            Intent(requireContext(), MovieActivity::class.java).putExtra("id", c.movieId)
        // Both branches get the autoplay extra.
        startActivity(intent.putExtra("autoplay", true))
    }

    /** Continue-watching row items. */
    internal class ContinueAdapter(private val onClick: (ContinueItem) -> Unit) :
        RecyclerView.Adapter<VH<ItemContinueBinding>>() {
        /**
         * set replaces the whole list, and notifyDataSetChanged rebinds every row.
         */
        private var items: List<ContinueItem> = emptyList()
        fun set(list: List<ContinueItem>) { items = list; notifyDataSetChanged() }

        override fun onCreateViewHolder(parent: ViewGroup, vt: Int) =
            ItemContinueBinding.inflate(LayoutInflater.from(parent.context), parent, false).let { vb ->
                VH(vb, vb.root)
            }

        override fun getItemCount() = items.size

        override fun onBindViewHolder(h: VH<ItemContinueBinding>, i: Int) {
            val c = items[i]
            h.b.poster.load(c.image)
            h.b.title.text = c.title
            h.b.sub.text = c.subtitle
            // The subtitle view is hidden when the subtitle is blank.
            h.b.sub.show(c.subtitle.isNotBlank())
            h.b.label.text = c.label
            // The label colour depends only on the next flag.
            h.b.label.setTextColor(if (c.next) 0xFF5EEAD4.toInt() else 0xFF94A3B8.toInt())
            // The progress bar is hidden for next items; percent is still assigned, but the bar is
            // not visible.
            h.b.progress.show(!c.next)
            h.b.progress.progress = c.percent
            h.b.root.setOnClickListener { onClick(c) }
        }
    }

    private fun openMovie(id: Int) = startActivity(
        Intent(requireContext(), MovieActivity::class.java).putExtra("id", id)
    )
    private fun openSeries(id: Int) = startActivity(
        Intent(requireContext(), SeriesActivity::class.java).putExtra("id", id)
    )

    /**
     * Scrolls back to the top when the tab is reselected; does nothing without a view.
     */
    override fun onReselect() { _b?.scroll?.smoothScrollTo(0, 0) }
    /**
     * Dropping the binding here stops the fragment holding the destroyed view, and lets pending
     * callbacks see null.
     */
    override fun onDestroyView() { super.onDestroyView(); _b = null }
}
