/*
 * Lists upcoming movies in a grid: onCreate wires the back button, grid, padding and
 * pull-to-refresh, then calls load, which fetches in the lifecycle scope and either fills the
 * adapter or switches the state view to empty or error. Tapping a card opens its details through
 * Upcoming.showDetails.
 */
package com.evvavia.app.ui.upcoming

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager

import com.evvavia.app.R
import com.evvavia.app.data.Api
import com.evvavia.app.databinding.ActivityListBinding
import com.evvavia.app.ui.common.dp
import com.evvavia.app.ui.common.empty
import com.evvavia.app.ui.common.error
import com.evvavia.app.ui.common.hide
import com.evvavia.app.ui.common.loading

import kotlinx.coroutines.launch

/** شاشة «قريباً» — شبكة كاملة من الأفلام القادمة. */
class UpcomingActivity : AppCompatActivity() {

    private lateinit var listBinding: ActivityListBinding
    private val adapter = UpcomingAdapter { Upcoming.showDetails(this, it) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        listBinding = ActivityListBinding.inflate(layoutInflater)
        setContentView(listBinding.root)

        listBinding.top.back.setOnClickListener { finish() }
        listBinding.top.topTitle.text = "🔜 قريباً"

        // شبكة ثلاثة أعمدة في الهاتف وأكثر على الأجهزة اللوحية.
        val span = (resources.configuration.screenWidthDp / 125).coerceIn(3, 7)
        // Columns are the screen width in dp divided by 125, clamped to 3..7; for example, 360dp
        // gives 2, which is raised to 3, and 1000dp gives 8, which is lowered to 7.
        listBinding.list.layoutManager = GridLayoutManager(this, span)
        listBinding.list.setPadding(dp(this, 6), dp(this, 6), dp(this, 6), dp(this, 16))
        listBinding.list.adapter = adapter
        listBinding.refresh.setColorSchemeResources(R.color.orange)
        listBinding.refresh.setOnRefreshListener { load() }

        load()
    }

    private fun load() {
        // The loading state appears only while the adapter is empty, so a pull-to-refresh over
        // existing cards leaves them visible.
        if (adapter.itemCount == 0) loading(listBinding.state)
        lifecycleScope.launch {
            // A thrown exception becomes null and takes the error branch with no error text; the
            // retry action calls load again.
            val r = runCatching { Api.service.upcoming() }.getOrNull()
            // The spinner is stopped on every outcome, success or failure.
            listBinding.refresh.isRefreshing = false
            if (r != null && r.ok) {
                adapter.set(r.items)
                if (r.items.isEmpty())
                    empty(listBinding.state, "لا توجد أفلام قادمة حالياً.\nسنضيف الجديد قريباً 🍿")
                else hide(listBinding.state)
            } else {
                error(listBinding.state, r?.error) { load() }
            }
        }
    }
}
