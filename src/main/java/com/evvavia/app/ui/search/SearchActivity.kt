/*
 * Searches channels, movies, series and people as the user types, and shows each group that has
 * results in its own section. Both text changes and the keyboard search action call search(). It
 * cancels any pending job, ignores queries shorter than two characters, then starts a coroutine
 * that fetches results, fills the four adapters and toggles sections through showSections. Tapping
 * an item opens a movie or series screen or a user profile, while tapping a channel returns to
 * MainActivity.
 */
package com.evvavia.app.ui.search

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.inputmethod.EditorInfo
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.evvavia.app.R
import com.evvavia.app.data.Api
import com.evvavia.app.data.Channel
import com.evvavia.app.databinding.ActivitySearchBinding
import com.evvavia.app.ui.MainActivity
import com.evvavia.app.ui.common.ChannelAdapter
import com.evvavia.app.ui.common.PosterAdapter
import com.evvavia.app.ui.common.UserAdapter
import com.evvavia.app.ui.common.empty
import com.evvavia.app.ui.common.hide
import com.evvavia.app.ui.common.loading
import com.evvavia.app.ui.common.show
import com.evvavia.app.ui.common.toPoster
import com.evvavia.app.ui.detail.MovieActivity
import com.evvavia.app.ui.detail.SeriesActivity
import com.evvavia.app.ui.sawa.SawaNav
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch

class SearchActivity : AppCompatActivity() {

    private lateinit var b: ActivitySearchBinding
    private var job: Job? = null

    /**
     * A channel tap reopens MainActivity with the channel id; CLEAR_TOP removes activities above
     * an existing instance, and finish() closes the search screen.
     */
    private val channels = ChannelAdapter(92) {
        startActivity(Intent(this, MainActivity::class.java).putExtra("channel", it.id)
            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP))
        finish()
    }
    private val movies = PosterAdapter(124) {
        startActivity(Intent(this, MovieActivity::class.java).putExtra("id", it.id))
    }
    private val series = PosterAdapter(124) {
        startActivity(Intent(this, SeriesActivity::class.java).putExtra("id", it.id))
    }
    /**
     * People results open the profile by username, not by id.
     */
    private val users = UserAdapter { SawaNav.profile(this, it.username) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        b = ActivitySearchBinding.inflate(layoutInflater)
        setContentView(b.root)

        b.back.setOnClickListener { finish() }

        // The three media lists scroll horizontally, while people use a vertical list.
        listOf(b.channels to channels, b.movies to movies, b.series to series).forEach { (rv, a) ->
            rv.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
            rv.adapter = a
        }
        b.users.layoutManager = LinearLayoutManager(this)
        b.users.adapter = users

        b.channelsHead.title.setText(R.string.search_channels)
        b.moviesHead.title.setText(R.string.search_movies)
        b.seriesHead.title.setText(R.string.search_series)
        b.usersHead.title.setText(R.string.search_people)

        // All sections start hidden, with only the prompt message shown until a query is typed.
        showSections(false, false, false, false)
        b.state.empty("ابحث عن قناة، فيلم، مسلسل، ممثل أو صديق 🔍")

        b.input.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            // Typing waits 350 ms before querying, so a quick burst of keystrokes ends in a single
            // request.
            override fun afterTextChanged(s: Editable?) = search(s.toString(), 350)
        })
        b.input.setOnEditorActionListener { v, action, _ ->
            if (action == EditorInfo.IME_ACTION_SEARCH) { search(v.text.toString(), 0); true } else false
        }
        b.input.requestFocus()
    }

    private fun search(text: String, wait: Long) {
        // Cancelling comes before the length check, so clearing the input also stops a pending
        // search.
        job?.cancel()
        val q = text.trim()
        // Length is measured after trimming, so "  a " counts as one character and resets the
        // screen to the prompt.
        if (q.length < 2) {
            showSections(false, false, false, false)
            b.state.empty("ابحث عن قناة، فيلم، مسلسل، ممثل أو صديق 🔍")
            return
        }
        // Debounce: wait before querying, a newer search cancels this job
        job = lifecycleScope.launch {
            delay(wait)
            b.state.loading()
            // Any thrown error becomes null here, so a failed call and an ok flag that is not true
            // both lead to the network error message; a search cancelled by newer input ends here.
            val r = runCatching { Api.service.search(q) }.getOrNull()
            ensureActive()
            if (r?.ok == true) {
                channels.set(r.channels.map { Channel(it.id, it.name, it.logo) })
                movies.set(r.movies.map { it.toPoster() })
                series.set(r.series.map { it.toPoster() })
                users.set(r.users)
                // A section is shown only when its list has items; for example, 3 movies and
                // nothing else shows only the movies header and row.
                showSections(r.channels.isNotEmpty(), r.movies.isNotEmpty(), r.series.isNotEmpty(), r.users.isNotEmpty())
                if (r.channels.isEmpty() && r.movies.isEmpty() && r.series.isEmpty() && r.users.isEmpty())
                    b.state.empty("لا توجد نتائج لـ \"" + q + "\"")
                else b.state.hide()
            } else b.state.empty(getString(R.string.error_network))
        }
    }

    /**
     * Flags follow the order channels, movies, series, users, and each one toggles a header and
     * its list together.
     */
    private fun showSections(c: Boolean, m: Boolean, s: Boolean, u: Boolean) {
        b.channelsHead.root.show(c); b.channels.show(c)
        b.moviesHead.root.show(m); b.movies.show(m)
        b.seriesHead.root.show(s); b.series.show(s)
        b.usersHead.root.show(u); b.users.show(u)
    }
}
