/*
 * Shows a user's profile. The username arrives as an intent extra, and each resume or
 * pull-to-refresh fetches that user's profile and posts from the server. The fetched user fills a
 * header view that the post adapter shows above the posts, and bindButtons sets what the two
 * header buttons do from the follow state. Button taps call follow, which sends the action and, if
 * it succeeds, calls load again so the header shows the server's new state. The last loaded user
 * stays in a field, which decides whether a load shows the loading state and what name the share
 * text uses.
 */
package com.evvavia.app.ui.sawa

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.evvavia.app.R
import com.evvavia.app.data.Api
import com.evvavia.app.data.Prefs
import com.evvavia.app.data.ProfileUser
import com.evvavia.app.databinding.ActivityListBinding
import com.evvavia.app.databinding.ItemProfileTopBinding
import com.evvavia.app.ui.common.error
import com.evvavia.app.ui.common.hide
import com.evvavia.app.ui.common.load
import com.evvavia.app.ui.common.loadCircle
import com.evvavia.app.ui.common.loading
import com.evvavia.app.ui.common.share
import com.evvavia.app.ui.common.show
import com.evvavia.app.ui.common.toast
import kotlinx.coroutines.launch

/** شاشة بروفايل — بطاقة رأس + زر ذكي حسب حالة الصداقة + منشورات المستخدم. */
class ProfileActivity : AppCompatActivity() {

    /**
     * Key of the username extra; without it the screen closes in onCreate.
     */
    companion object { const val EXTRA_USERNAME = "username" }

    private lateinit var binding: ActivityListBinding
    private lateinit var top: ItemProfileTopBinding
    private lateinit var posts: PostAdapter
    private lateinit var username: String
    /**
     * Stays null until the first successful load.
     */
    private var user: ProfileUser? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityListBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // A missing extra finishes the activity and returns before any wiring, so username is
        // always set whenever the code below runs.
        username = intent.getStringExtra(EXTRA_USERNAME) ?: run { finish(); return }

        binding.top.back.setOnClickListener { finish() }
        binding.top.topTitle.text = "@$username"
        binding.top.topAction.show(true)
        binding.top.topAction.setOnClickListener {
            // Before the first successful load, user is null and the share text falls back to the
            // username from the intent.
            share(this, "👥 ${user?.name ?: username} على سوا\nhttps://social.example/sawa/$username")
        }

        top = ItemProfileTopBinding.inflate(layoutInflater)
        // The header binding goes to PostAdapter, so it scrolls with the posts.
        posts = PostAdapter(this, lifecycleScope, top.root)
        binding.list.layoutManager = LinearLayoutManager(this)
        binding.list.adapter = posts
        binding.refresh.setColorSchemeResources(R.color.orange)
        binding.refresh.setOnRefreshListener { load() }
    }

    /**
     * Loading here rather than in onCreate fetches again after coming back from the edit or
     * compose screens, so their changes show.
     */
    override fun onResume() { super.onResume(); load() }

    private fun load() {
        // Only a load with no user yet shows the loading state; later reloads keep the current
        // profile on screen until the reply arrives.
        if (user == null) binding.state.loading()
        lifecycleScope.launch {
            // A thrown exception becomes null and is treated like a failed reply.
            val r = runCatching { Api.sawa.profile(username) }.getOrNull()
            // Stops the refresh spinner on both success and failure.
            binding.refresh.isRefreshing = false
            val u = r?.user
            // A reply counts only if it exists, is ok and carries a user; otherwise the error view
            // offers a retry that calls load again.
            if (r == null || !r.ok || u == null) {
                binding.state.error(r?.error) { load() }
                return@launch
            }
            user = u
            binding.state.hide()
            binding.top.topTitle.text = u.name
            // الغلاف
            top.cover.load(u.cover, R.drawable.bg_cover_default)
            top.avatar.loadCircle(u.avatar)
            top.name.text = u.name
            top.username.text = "@${u.username}"
            top.bio.text = u.bio
            top.bio.show(u.bio.isNotBlank())
            top.postsCount.text = "📝 ${u.posts} منشور"
            top.friendsCount.text = "👥 ${u.friends} صديق"
            top.joined.text = "📅 ${u.joined.orEmpty()}"
            bindButtons(u)
            posts.set(r.posts)
            top.postsTitle.text = if (r.posts.isEmpty()) "📝 لا توجد منشورات بعد" else "📝 المنشورات"
        }
    }

    /** الزر الرئيسي بياخد حالة الصداقة الحقيقية من السيرفر (صديق/معلّق/واردة/إضافة…). */
    private fun bindButtons(u: ProfileUser) {
        // Each branch below shows the second button only when it needs it, and every load rebinds
        // both listeners, so a state change replaces the old actions.
        top.secondBtn.show(false)
        if (u.isMe) {
            top.mainBtn.text = "✏️ تعديل الملف الشخصي"
            top.mainBtn.setOnClickListener { startActivity(Intent(this, EditProfileActivity::class.java)) }
            top.secondBtn.show(true); top.secondBtn.text = "✍️ منشور جديد"
            top.secondBtn.setOnClickListener { startActivity(Intent(this, ComposeActivity::class.java)) }
            return
        }
        val f = u.follow
        // Branch order matters: an incoming pending request wins, so incoming "pending" with
        // outgoing "accepted" shows accept and delete.
        when {
            f?.incoming == "pending" -> {                                 // طلب وارد → قبول / حذف
                top.mainBtn.text = "✅ قبول طلب المتابعة"
                top.mainBtn.setOnClickListener { follow(u, "accept") }
                top.secondBtn.show(true); top.secondBtn.text = "حذف الطلب"
                top.secondBtn.setOnClickListener { follow(u, "decline") }
            }
            f?.outgoing == "accepted" -> {                                // صديق/تابعته
                top.mainBtn.text = if (u.isFriend) "✔ أصدقاء" else "✔ تتابعه"
                // A null listener makes the button do nothing.
                top.mainBtn.setOnClickListener(null)
                if (u.isFriend) {                                         // متابِعين بعض = مشاهدة مع صديق
                    top.secondBtn.show(true); top.secondBtn.text = "👥 شاهدوا معاً"
                    top.secondBtn.setOnClickListener {
                        toast("اختر فيلماً أو قناة ثم اضغط 👥 شاهد مع صديق")
                    }
                }
            }
            f?.outgoing == "pending" -> {                                 // طلب مرسل معلق
                top.mainBtn.text = "⏳ تم إرسال الطلب (إلغاء)"
                top.mainBtn.setOnClickListener {
                    MaterialAlertDialogBuilder(this).setMessage("إلغاء طلب المتابعة؟")
                        .setPositiveButton("إلغاء الطلب") { _, _ -> follow(u, "cancel") }
                        .setNegativeButton(R.string.cancel, null).show()
                }
            }
            else -> {                                                     // مفيش صداقة
                // Reached with no follow data, or when outgoing is neither "accepted" nor
                // "pending"; incoming "accepted" changes only the label.
                top.mainBtn.text = if (f?.incoming == "accepted") "➕ متابعة بالمقابل" else "➕ متابعة"
                top.mainBtn.setOnClickListener { follow(u, "send") }
            }
        }
    }

    /** إجراءات الصداقة: send / accept / decline / cancel. */
    private fun follow(u: ProfileUser, what: String) {
        // A logged-out tap returns without any message.
        if (!Prefs.loggedIn) return
        // Disabled for the request so repeated taps cannot send it twice, then enabled again
        // whatever the outcome.
        top.mainBtn.isEnabled = false
        lifecycleScope.launch {
            val r = runCatching { Api.sawa.follow(u.id, what) }.getOrNull()
            top.mainBtn.isEnabled = true
            if (r?.ok == true) {
                // Any action other than send, accept or cancel, which here means decline, gets the
                // last message.
                val msg = when (what) {
                    "send"    -> "✅ تم إرسال طلب المتابعة"
                    "accept"  -> "✅ تم قبول الطلب"
                    "cancel"  -> "تم إلغاء الطلب"
                    else      -> "تم حذف الطلب"
                }
                // Reloads so the buttons match the server's new follow state.
                toast(msg); load()
            } else toast("⚠️ ${r?.error ?: getString(R.string.error_network)}")
        }
    }
}
