/*
 * Lists the saved download records and lets the user play or delete each one, redrawing rows while
 * any download is unfinished. onResume reloads the list and starts a polling runnable that runs
 * every 1.5 seconds, and onPause removes it, so polling runs only while the screen is visible.
 * Each bind reads the record's current state, which drives the status text, the progress bar and
 * the play button. Playing wraps the local file in a one-item offline PlayQueue. Deleting asks for
 * confirmation first and then reloads the list.
 */
package com.evvavia.app.ui.downloads

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.evvavia.app.R
import com.evvavia.app.data.DownloadRecord
import com.evvavia.app.data.Downloads
import com.evvavia.app.data.Server
import com.evvavia.app.databinding.ActivityDownloadsBinding
import com.evvavia.app.databinding.ItemDownloadBinding
import com.evvavia.app.ui.common.VH
import com.evvavia.app.ui.common.empty
import com.evvavia.app.ui.common.hide
import com.evvavia.app.ui.common.load
import com.evvavia.app.ui.common.show
import com.evvavia.app.ui.common.toast
import com.evvavia.app.ui.detail.Actions
import com.evvavia.app.ui.detail.PlayItem
import com.evvavia.app.ui.detail.PlayQueue
import com.evvavia.app.util.AppTime

/**
 * صفحة ⬇️ التحميلات: تُعرض التحميلات مع ملصقاتها
 * وأزرار تشغيل وحذف وتاريخ التحميل، مع شريط
 * تقدّم أثناء التحميل.
 */
class DownloadsActivity : AppCompatActivity() {

    /**
     * Set in onCreate before load() or the adapter touch binding.state or the list.
     */
    private lateinit var binding: ActivityDownloadsBinding
    private val adapter = Adapter()
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Reposts itself every 1500 ms. Once every item reports done (and has been redrawn so) it keeps
     * ticking but skips the redraw, so only onPause stops it.
     */
    private val refresh = object : Runnable {
        private var running = true
        override fun run() {
            // أعِد رسم العناصر أثناء التحميل لتحديث شريط التقدّم
            val was = running
            running = adapter.items.any { !Downloads.state(this@DownloadsActivity, it).done }
            if (running || was)
                // A full rebind makes every row call Downloads.state again, which keeps the
                // percent text and each click handler's captured state current.
                adapter.notifyDataSetChanged()
            handler.postDelayed(this, 1500)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityDownloadsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.top.back.setOnClickListener { finish() }
        binding.top.topTitle.text = "⬇️ التحميلات"

        binding.list.layoutManager = LinearLayoutManager(this)
        binding.list.adapter = adapter
    }

    override fun onResume() {
        super.onResume()
        // Reloading on each resume picks up downloads added or removed while the screen was away,
        // and it runs before the first refresh tick.
        load()
        handler.post(refresh)
    }

    override fun onPause() {
        super.onPause()
        // Without this the runnable would keep reposting itself on the main looper after the
        // screen leaves the foreground.
        handler.removeCallbacks(refresh)
    }

    private fun load() {
        // Replaces the whole list. An empty result hides nothing and instead fills binding.state
        // with the explanatory message.
        adapter.items = Downloads.all(this)
        adapter.notifyDataSetChanged()
        if (adapter.items.isEmpty())
            empty(binding.state, "لا توجد تحميلات بعد.\nاضغط ⬇️ تحميل في صفحة أي فيلم أو حلقة لمشاهدتها بدون إنترنت.")
        else hide(binding.state)
    }

    /** يشغّل التحميل محلياً في مشغّل التطبيق. */
    private fun play(r: DownloadRecord) {
        // The match ignores case, so "TS" or "Ts" give "ts". Any other format, blank included,
        // reaches the player as "mp4".
        val fmt = if (r.format.equals("TS", true)) "ts" else "mp4"
        // The subtitle joins the record's subtitle with the file label and quality. With a null
        // subtitle, only the label part remains.
        val item = PlayItem(
            id = r.movieId,
            title = r.title,
            subtitle = listOfNotNull(r.subtitle, "📥 ملف محمّل · ${r.quality}").joinToString("  ·  "),
            servers = listOf(Server(0, "📥 ملف محمّل", Downloads.fileUri(r).toString(), fmt)),
            skipTo = 0, logo = null, webUrl = null)
        // The queue holds one item at index 0 and uses server 0, the only server built above.
        Actions.play(this, PlayQueue(listOf(item), 0, 0, isSeries = false, offline = true))
    }

    private fun confirmDelete(r: DownloadRecord) {
        // Removal happens only on the positive button. load() then rebuilds the list, so the row
        // disappears and the empty state appears if it was the last one.
        MaterialAlertDialogBuilder(this)
            .setTitle("حذف التحميل")
            .setMessage("حذف \"${r.title}${r.subtitle?.let { " - $it" } ?: ""}\" من الجهاز؟")
            .setPositiveButton("حذف") { _, _ -> Downloads.remove(this, r); load() }
            .setNegativeButton(R.string.cancel, null)
            .show()
    }

    inner class Adapter : RecyclerView.Adapter<VH<ItemDownloadBinding>>() {
        /**
         * Assigned only by load(), which calls notifyDataSetChanged right after.
         */
        var items: List<DownloadRecord> = emptyList()
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH<ItemDownloadBinding> {
            val v = ItemDownloadBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return VH(v, v.root)
        }
        override fun getItemCount() = items.size
        override fun onBindViewHolder(h: VH<ItemDownloadBinding>, position: Int) {
            val r = items[position]
            val ctx = this@DownloadsActivity
            // State is read at bind time, so the click handler below acts on this snapshot until
            // the next rebind.
            val st = Downloads.state(ctx, r)

            h.b.poster.load(r.image)
            h.b.kindIcon.text = if (r.isSeries) "🎞️" else "🎬"
            h.b.name.text = r.title
            // A blank quality becomes null so it drops out. For example, a null subtitle, quality
            // "" and format "MP4" give just "MP4".
            h.b.sub.text = listOfNotNull(r.subtitle, r.quality.ifBlank { null }, r.format)
                .joinToString(" · ")
            h.b.date.text = "📅 ${AppTime.format("yyyy-MM-dd  HH:mm", r.createdMs)}"

            // شريط التقدّم ورسالة الحالة أثناء التحميل
            // Any unfinished record shows the status line, failed ones included. The progress
            // bar below shows only while running.
            h.b.status.show(!st.done)
            h.b.status.text = when {
                st.failed -> "⚠️ فشل التحميل"
                // A negative percent means no figure is known, so a generic message is shown
                // instead of a number.
                st.percent >= 0 -> "⬇️ جاري التحميل ${st.percent}%"
                else -> "⬇️ جاري التحميل..."
            }
            h.b.progress.show(st.running)
            // A negative percent is clamped to 0, so the bar never receives a negative value.
            h.b.progress.progress = st.percent.coerceAtLeast(0)

            // زر التشغيل لا يعمل قبل اكتمال التحميل
            h.b.play.alpha = if (st.done) 1f else 0.4f
            // Only a finished download plays. Failed and in-progress ones show different
            // toasts.
            h.b.play.setOnClickListener {
                when {
                    st.done -> play(r)
                    st.failed -> toast(ctx, "فشل تحميل هذا الملف، احذفه وحمّله من جديد.")
                    else -> toast(ctx, "انتظر حتى يكتمل التحميل.")
                }
            }
            h.b.delete.setOnClickListener { confirmDelete(r) }
        }
    }
}
