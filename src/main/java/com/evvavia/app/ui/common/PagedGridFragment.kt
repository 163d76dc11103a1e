package com.evvavia.app.ui.common

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evvavia.app.R
import com.evvavia.app.data.Category
import com.evvavia.app.databinding.FragmentGridBinding
import com.evvavia.app.ui.MainActivity
import kotlinx.coroutines.launch

/**
 * Shared shell: category chips, infinite-scrolling poster grid, pull-to-refresh,
 * and all loading/error/empty states. Subclasses only provide the data call and
 * the captions. Tied to the VIEW lifecycle so a rotation cancels the in-flight
 * request instead of writing into a destroyed view.
 */
abstract class PagedGridFragment : Fragment(), MainActivity.Reselectable {

    private var _b: FragmentGridBinding? = null
    /**
     * Throws between onDestroyView and the next onCreateView; code that can outlive the view reads
     * _b instead.
     */
    protected val b get() = _b!!

    private val posters = PosterAdapter(onClick = { open(it) })
    private val chips = ChipAdapter { id ->
        category = id
        reload()
    }

    private var category = 0
    private var page = 1
    private var hasMore = true
    private var busy = false
    private var chipsLoaded = false

    // A load may finish after its results are no longer wanted (category switched,
    // list reloaded). This number lets a finished request recognise it is stale
    // and drop its results instead of rendering them.
    private var generation = 0

    override fun onCreateView(inflater: LayoutInflater, c: ViewGroup?, s: Bundle?): View {
        _b = FragmentGridBinding.inflate(inflater, c, false)
        return b.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // One column per 125dp, clamped to 3..8: 411dp gives 3, 1280dp gives 8.
        val span = (resources.configuration.screenWidthDp / 125).coerceIn(3, 8)
        val layout = GridLayoutManager(requireContext(), span)
        b.grid.layoutManager = layout
        b.grid.adapter = posters
        b.grid.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(rv: RecyclerView, dx: Int, dy: Int) {
                // Only downward scrolls can trigger a load, never while a page is in flight or
                // after the last page.
                if (dy <= 0 || !hasMore || busy) return
                // Prefetch once the last visible card is within two rows of the end: span 3 with
                // 30 items triggers at position 24.
                if (layout.findLastVisibleItemPosition() >= posters.itemCount - span * 2) loadMore()
            }
        })

        b.chips.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
        b.chips.adapter = chips

        b.refresh.setColorSchemeResources(R.color.orange)
        b.refresh.setOnRefreshListener { reload() }

        reload()
    }

    /** Switch category from outside. */
    fun selectCategory(id: Int) {
        category = id
        // Without a view only the category is stored; onViewCreated's reload picks it up.
        if (_b != null) reload()
    }

    fun reload() {
        // Any request still running now fails the generation check and is dropped.
        generation++
        page = 1
        hasMore = true
        posters.set(emptyList())
        b.state.loading()
        loadMore()
    }

    private fun loadMore() {
        busy = true
        // Page and generation are captured at launch so the result is judged against the state it
        // was requested for.
        val wanted = page
        val gen = generation
        viewLifecycleOwner.lifecycleScope.launch {
            // Any thrown failure becomes null and is handled like a not-ok page.
            val result = runCatching { fetch(category, wanted) }.getOrNull()
            // View is gone or the category changed while waiting — discard.
            val b = _b ?: return@launch
            // A stale result leaves busy alone, since the newer request owns it.
            if (gen != generation) return@launch

            busy = false
            b.refresh.isRefreshing = false

            if (result == null || !result.ok) {
                // Only a first-page failure replaces the grid with an error; later failures keep
                // the list and let the next scroll retry.
                if (wanted == 1) b.state.error(result?.error) { reload() }
                return@launch
            }

            if (!chipsLoaded || wanted == 1) {
                chips.set(result.categories, getString(R.string.all), category)
                chipsLoaded = true
            }

            if (wanted == 1) posters.set(result.items) else posters.add(result.items)
            hasMore = result.hasMore
            // The page number advances only on success, so a failed page is requested again with
            // the same number.
            page = wanted + 1

            if (posters.itemCount == 0) b.state.empty(emptyText) else b.state.hide()
        }
    }

    override fun onReselect() {
        _b?.grid?.smoothScrollToPosition(0)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _b = null
    }

    /** Text shown when this list is empty. */
    abstract val emptyText: String
    /**
     * Pages are 1-based; page 1 also supplies the category chips.
     */
    abstract suspend fun fetch(category: Int, page: Int): Page
    abstract fun open(item: PosterItem)

    class Page(
        val ok: Boolean,
        val error: String?,
        val items: List<PosterItem>,
        val categories: List<Category>,
        val hasMore: Boolean
    )
}
