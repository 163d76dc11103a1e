/*
 * Shows a list of image URLs full screen, one page per swipe, starting at a chosen index. open
 * puts the URLs and start index into the intent; onCreate reads them back, closes at once on an
 * empty list, and attaches a PagerSnapHelper so each swipe settles on exactly one page. The
 * counter is set for the start page and refreshed whenever scrolling comes to rest.
 */
package com.evvavia.app.ui.sawa

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.evvavia.app.R
import com.evvavia.app.databinding.ActivityImagesBinding
import com.evvavia.app.ui.common.VH
import com.evvavia.app.ui.common.load

/** Full-screen viewer of a post's images: swipe between them, "i / n" counter, close. */
class ImageViewerActivity : AppCompatActivity() {

    companion object {
        const val EXTRA_URLS = "urls"
        const val EXTRA_INDEX = "index"
        /**
         * The list is copied into an ArrayList because that is the type the string-list extra
         * takes.
         */
        fun open(a: Activity, urls: List<String>, index: Int) {
            a.startActivity(Intent(a, ImageViewerActivity::class.java)
                .putStringArrayListExtra(EXTRA_URLS, ArrayList(urls)).putExtra(EXTRA_INDEX, index))
        }
    }

    private lateinit var b: ActivityImagesBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        b = ActivityImagesBinding.inflate(layoutInflater)
        setContentView(b.root)
        val urls = intent.getStringArrayListExtra(EXTRA_URLS).orEmpty()
        // With no URLs, coerceIn below would get the empty range 0..-1 and throw, so the screen
        // closes first.
        if (urls.isEmpty()) { finish(); return }
        val lm = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        b.pager.layoutManager = lm
        b.pager.adapter = Pages(urls)
        PagerSnapHelper().attachToRecyclerView(b.pager)
        // A stale index is clamped: 7 with 3 URLs opens index 2 and shows "3 / 3".
        val start = intent.getIntExtra(EXTRA_INDEX, 0).coerceIn(0, urls.size - 1)
        b.pager.scrollToPosition(start)
        b.counter.text = "${start + 1} / ${urls.size}"
        b.pager.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(rv: RecyclerView, state: Int) {
                // While two pages share the screen no item is fully visible, so this is -1 and the
                // counter keeps its text.
                val i = lm.findFirstCompletelyVisibleItemPosition()
                if (state == RecyclerView.SCROLL_STATE_IDLE && i >= 0) b.counter.text = "${i + 1} / ${urls.size}"
            }
        })
        b.close.setOnClickListener { finish() }
    }

    private class Pages(private val urls: List<String>) : RecyclerView.Adapter<VH<ImageView>>() {
        override fun onCreateViewHolder(parent: ViewGroup, vt: Int) = ImageView(parent.context).let {
            it.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            VH(it, it)
        }
        override fun getItemCount() = urls.size
        override fun onBindViewHolder(h: VH<ImageView>, i: Int) = h.b.load(urls[i], R.drawable.bg_poster, true)
    }
}
