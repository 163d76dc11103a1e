/*
 * Lets the signed-in user change their avatar, cover, bio and the share-watching setting, then
 * sends them in one multipart request. onCreate wires the image pickers and buttons, then fills
 * the bio and setting from the server in a coroutine. The pickers store the chosen Uri and show a
 * preview. save reads those Uris and the enabled state of the bio and setting fields to decide
 * what to send. On success it updates the cached user in Prefs and flags SawaFragment to refresh.
 */
package com.evvavia.app.ui.sawa

import android.net.Uri
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.evvavia.app.R
import com.evvavia.app.data.Api
import com.evvavia.app.data.Prefs
import com.evvavia.app.data.User
import com.evvavia.app.databinding.ActivityEditProfileBinding
import com.evvavia.app.ui.common.loadCircle
import com.evvavia.app.ui.common.load
import com.evvavia.app.ui.common.toast
import kotlinx.coroutines.launch

class EditProfileActivity : AppCompatActivity() {
    private lateinit var viewBinding: ActivityEditProfileBinding
    /**
     * A null Uri means no new image was picked, so save sends no part for it and the server image
     * stays.
     */
    private var avatar: Uri? = null; private var cover: Uri? = null

    /**
     * GetContent gives null when the user cancels, so an earlier pick is kept.
     */
    private val pickAvatar = registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        uri?.let { avatar = it; Glide.with(viewBinding.avatar).load(it).circleCrop().into(viewBinding.avatar) }
    }
    private val pickCover = registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        uri?.let { cover = it; Glide.with(viewBinding.cover).load(it).centerCrop().into(viewBinding.cover) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = ActivityEditProfileBinding.inflate(layoutInflater); setContentView(viewBinding.root)
        viewBinding.top.back.setOnClickListener { finish() }
        viewBinding.top.topTitle.text = "✏️ تعديل الملف الشخصي"
        viewBinding.avatarBox.setOnClickListener { pickAvatar.launch("image/*") }
        viewBinding.coverBox.setOnClickListener { pickCover.launch("image/*") }
        viewBinding.save.setOnClickListener { save() }

        // Without a cached user the screen closes before any server load starts, although the
        // click listeners are already set.
        val me = Prefs.user ?: return finish()
        viewBinding.avatar.loadCircle(me.avatar)

        lifecycleScope.launch {
            // إعداد «مشاركة ما أشاهده» الحالي من الخادم
            // Each field is enabled (and so sent by save) only once its current value is shown.
            runCatching { Api.sawa.mySettings() }.getOrNull()?.takeIf { it.ok }
                ?.let { viewBinding.shareWatching.isChecked = it.shareWatching; viewBinding.shareWatching.isEnabled = true }
            // السيرة الحالية + الغلاف
            runCatching { Api.sawa.profile(me.username) }.getOrNull()?.user?.let { u ->
                viewBinding.bio.setText(u.bio); viewBinding.bio.isEnabled = true
                // A cover picked before this response arrives is not replaced by the server's
                // cover.
                if (cover == null) viewBinding.cover.load(u.cover, R.drawable.bg_cover_default)
            }
        }
    }

    private fun save() {
        // Keeping the button disabled until the request ends blocks duplicate submissions.
        viewBinding.save.isEnabled = false; viewBinding.save.text = "⏳ جاري الحفظ..."
        lifecycleScope.launch {
            val parts = listOfNotNull(
                avatar?.let { ImageUpload.part(this@EditProfileActivity, it, "profile_image") },
                cover?.let { ImageUpload.part(this@EditProfileActivity, it, "cover_image") }
            )
            // Any exception becomes a null r, which falls through to the generic network error
            // toast.
            val r = runCatching {
                Api.sawa.updateProfile(
                    ImageUpload.text("update_profile"),
                    // A field whose value never loaded is left as it is on the server.
                    ImageUpload.text(viewBinding.bio.text.toString().trim()).takeIf { viewBinding.bio.isEnabled },
                    ImageUpload.text(if (viewBinding.shareWatching.isChecked) "1" else "0").takeIf { viewBinding.shareWatching.isEnabled },
                    parts
                )
            }.getOrNull()
            viewBinding.save.isEnabled = true; viewBinding.save.text = "💾 حفظ التعديلات"
            if (r?.ok == true) {
                // Only the avatar is taken from the response, falling back to the old one when it
                // is null.
                Prefs.user?.let { se -> Prefs.user = User(se.id, se.name, se.username, r.avatar ?: se.avatar, se.profile) }
                // Set before finish so SawaFragment can reload the edited profile.
                SawaFragment.NEED_REFRESH = true
                toast("✅ تم حفظ التعديلات"); finish()
            } else toast("⚠️ ${r?.error ?: getString(R.string.error_network)}")
        }
    }
}
