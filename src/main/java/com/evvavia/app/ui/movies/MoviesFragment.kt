/*
 * Feeds PagedGridFragment with movies: fetch loads one category page from Api.service.movies and
 * repacks it as a Page with the movies mapped to posters, and open launches MovieActivity with the
 * poster id under the "id" extra.
 */
package com.evvavia.app.ui.movies

import android.content.Intent
import com.evvavia.app.data.Api
import com.evvavia.app.ui.common.PagedGridFragment
import com.evvavia.app.ui.common.PosterItem
import com.evvavia.app.ui.common.toPoster
import com.evvavia.app.ui.detail.MovieActivity

class MoviesFragment : PagedGridFragment() {
    override val emptyText = "لا توجد أفلام في هذا القسم حالياً."

    override suspend fun fetch(category: Int, page: Int): Page {
        val r = Api.service.movies(category, page)
        return Page(r.ok, r.error, r.movies.map { it.toPoster() }, r.categories, r.hasMore)
    }

    override fun open(item: PosterItem) {
        startActivity(Intent(requireContext(), MovieActivity::class.java).putExtra("id", item.id))
    }
}
