/*
 * Lets the signed-in user write a post with text and up to MAX images, then sends it to the
 * server. The photos list is shared state: the grid adapter reads it directly, and both the picker
 * callback and the remove buttons change it. Each change is followed by update(), so the add
 * button tracks the count. Publishing turns the list into multipart parts inside lifecycleScope.
 * On success it sets SawaFragment.NEED_REFRESH and closes the screen.
 */
package com.evvavia.app.ui.sawa

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.evvavia.app.data.Api
import com.evvavia.app.data.Prefs
import com.evvavia.app.databinding.ActivityComposeBinding
import com.evvavia.app.databinding.ItemPhotoPickBinding
import com.evvavia.app.ui.common.VH
import com.evvavia.app.ui.common.loadCircle
import com.evvavia.app.ui.common.show
import com.evvavia.app.ui.common.toast
import kotlinx.coroutines.launch

class ComposeActivity : AppCompatActivity() {
    private lateinit var viewBinding: ActivityComposeBinding
    /**
     * Picked image URIs in pick order, which is both the grid order and the upload order.
     */
    private val photos = mutableListOf<Uri>()
    private val adapter = PhotoAdapter()

    companion object { const val MAX = 6 }

    // Only as many picked images as still fit are kept.
    private val pick =
        registerForActivityResult(ActivityResultContracts.GetMultipleContents()) { uris ->
            val room = MAX - photos.size
            // Example: with 4 photos held and 3 picked, room is 2, so the warning shows and only
            // the first two are appended.
            if (uris.size > room) toast(this, "يمكن إضافة 6 صور كحد أقصى.")
            photos.addAll(uris.take(room))
            // A full refresh is used because the number of appended items varies per pick.
            adapter.notifyDataSetChanged()
            update()
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = ActivityComposeBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)
        viewBinding.top.back.setOnClickListener { finish() }
        viewBinding.top.topTitle.setText("✍️ منشور جديد")

        Prefs.user?.let {
            viewBinding.avatar.loadCircle(it.avatar)
            viewBinding.name.setText(it.name)
        }
        viewBinding.photos.layoutManager = GridLayoutManager(this, 3)
        viewBinding.photos.adapter = adapter

        viewBinding.addPhotos.setOnClickListener { pick.launch("image/*") }
        viewBinding.publish.setOnClickListener { publish() }
        update()
    }

    private fun update() {
        // Hiding the button at MAX means the picker is only launched while room is above zero.
        viewBinding.addPhotos.show(photos.size < MAX)
        viewBinding.addPhotos.text = if (photos.isEmpty()) "🖼️ إضافة صور (حتى 6)"
                            else "🖼️ إضافة صور (${photos.size}/6)"
    }

    private fun publish() {
        val text = viewBinding.text.text.toString().trim()
        // Text is trimmed first, so whitespace alone counts as empty. Photos alone are enough to
        // publish.
        if (text.isEmpty() && photos.isEmpty()) {
            toast(this, "اكتب شيئاً أو أضف صورة.")
            return
        }
        // The button stays disabled while the request runs, so repeated taps cannot send duplicate
        // posts. It is re-enabled below on both success and failure.
        viewBinding.publish.isEnabled = false
        viewBinding.publish.setText("⏳ جاري النشر...")

        lifecycleScope.launch {
            // URIs for which ImageUpload.part returns null are dropped, so the post can carry
            // fewer images than the grid showed.
            val parts = photos.mapNotNull {
                ImageUpload.part(this@ComposeActivity, it, "images[]")
            }
            // Any exception from the call turns r into null, which falls into the error branch
            // with the generic message.
            val r = runCatching {
                Api.sawa.createPost(
                    ImageUpload.text("create_post"), ImageUpload.text(text), parts)
            }.getOrNull()
            viewBinding.publish.isEnabled = true
            viewBinding.publish.setText("🚀 نشر")
            if (r?.ok == true) {
                toast(this@ComposeActivity, "✅ تم النشر")
                SawaFragment.NEED_REFRESH = true
                finish()
            } else {
                toast(this@ComposeActivity, "⚠️ ${r?.error ?: "تعذر النشر، تحقق من الاتصال."}")
            }
        }
    }

    private inner class PhotoAdapter : RecyclerView.Adapter<VH<ItemPhotoPickBinding>>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH<ItemPhotoPickBinding> {
            val v = ItemPhotoPickBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return VH(v, v.root)
        }
        override fun getItemCount() = photos.size
        override fun onBindViewHolder(h: VH<ItemPhotoPickBinding>, position: Int) {
            Glide.with(h.b.image).load(photos[position]).centerCrop()
                 .into(h.b.image)
            h.b.remove.setOnClickListener {
                // The position is read at click time, because the bind-time position goes stale
                // after earlier removals. The range check skips NO_POSITION (-1) while a layout is
                // pending.
                val i = h.bindingAdapterPosition
                if (i in photos.indices) { photos.removeAt(i); notifyItemRemoved(i); update() }
            }
        }
    }
}
