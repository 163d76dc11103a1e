/*
 * Supplies series to the shared paged grid: each category and page comes from the series list
 * endpoint with entries mapped to posters, and tapping a poster opens the series detail screen.
 */
package com.evvavia.app.ui.series

import android.content.Intent
import com.evvavia.app.data.Api
import com.evvavia.app.ui.common.PagedGridFragment
import com.evvavia.app.ui.common.PosterItem
import com.evvavia.app.ui.common.toPoster
import com.evvavia.app.ui.detail.SeriesActivity

class SeriesFragment : PagedGridFragment() {
    override val emptyText = "لا توجد مسلسلات في هذا القسم حالياً."
    override suspend fun fetch(category: Int, page: Int) =
        Api.service.seriesList(category, page).let { r ->
            Page(r.ok, r.error, r.series.map { it.toPoster() }, r.categories, r.hasMore)
        }

    override fun open(item: PosterItem) {
        // The detail screen receives the poster id under the "id" extra.
        startActivity(Intent(requireContext(), SeriesActivity::class.java).putExtra("id", item.id))
    }
}
