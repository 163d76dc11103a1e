package com.evvavia.app

import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.view.ContextThemeWrapper
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

// throwaway: inflates every binding's layout (not committed)
@RunWith(RobolectricTestRunner::class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
class TmpResInflateCheck {
    @Test fun inflateAll() {
        val names = listOf("ActivityComposeBinding","ActivityDetailBinding","ActivityDownloadsBinding","ActivityEditProfileBinding","ActivityImagesBinding","ActivityPlayerBinding","ActivityPostBinding","ActivitySearchBinding","ActivitySplashBinding","ActivityStoriesBinding","ActivityUpcomingDetailBinding","ActivityWatchRoomBinding","ActivityWebBinding","DialogWriteCommentBinding","ExoPlayerControlViewBinding","FragmentGridBinding","FragmentHomeBinding","FragmentSawaBinding","ItemPostBinding","ItemPosterBinding","ItemProfileTopBinding","ItemStoryBubbleBinding","ViewPlayerBinding","ViewSectionHeaderBinding","ViewStateBinding","ViewTopbarBinding",
            "ActivityListBinding","ActivityLoginBinding","FragmentTvBinding","ItemCategoryBoxBinding","ItemChannelBinding","ItemChipBinding","ItemCommentBinding","ItemContinueBinding","ItemDownloadBinding","ItemEpisodeBinding","ItemFeedRoomBinding","ItemFeedTopBinding","ItemLatestEpisodeBinding","ItemMediaCommentBinding","ItemNotificationBinding","ItemPhotoPickBinding","ItemUpcomingBinding","ItemUserBinding","SheetMediaCommentsBinding","SheetFriendsBinding","ViewMiniPlayerBinding",
            "ActivityMainBinding","ItemChatBinding","ItemFriendBinding","ItemMemberBinding","ItemStoryPageBinding","ViewHeaderBinding")
        val ctx = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_EvvaVia)
        val inf = LayoutInflater.from(ctx)
        val fails = mutableListOf<String>()
        for (n in names) {
            try {
                val c = Class.forName("com.evvavia.app.databinding.$n")
                val m = c.getMethod("inflate", LayoutInflater::class.java, android.view.ViewGroup::class.java, Boolean::class.javaPrimitiveType)
                val parent = FrameLayout(ctx)
                val b = m.invoke(null, inf, parent, false) as androidx.viewbinding.ViewBinding
                val root = b.root
                root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST))
                root.layout(0, 0, 1080, root.measuredHeight)
                if (n in setOf("ActivityLoginBinding","FragmentTvBinding","ActivityDetailBinding","ItemPostBinding","ActivityWatchRoomBinding","ActivityPlayerBinding","ItemEpisodeBinding","FragmentGridBinding","ActivityEditProfileBinding","ItemNotificationBinding")) {
                    (root as? android.view.ViewGroup)?.let { g -> fun walk(v: View) { v.visibility = View.VISIBLE; if (v is android.widget.TextView && v.text.isNullOrEmpty()) v.text = "نص تجريبي Sample"; if (v is android.view.ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i)) }; walk(g) }
                    root.findViewById<View>(R.id.row)?.isSelected = true
                    root.findViewById<View>(R.id.love)?.isSelected = true
                    root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.AT_MOST))
                    root.layout(0, 0, 1080, root.measuredHeight)
                    val bmp = android.graphics.Bitmap.createBitmap(1080, maxOf(1, root.measuredHeight), android.graphics.Bitmap.Config.ARGB_8888)
                    bmp.eraseColor(0xFF101820.toInt())
                    root.draw(android.graphics.Canvas(bmp))
                    java.io.File("/tmp/shots").mkdirs()
                    java.io.File("/tmp/shots/$n.png").outputStream().use { bmp.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, it) }
                }
            } catch (e: Throwable) {
                var t: Throwable = e; while (t.cause != null && t !is RuntimeException) t = t.cause!!
                fails += "$n: ${e.cause ?: e}"
            }
        }
        for (id in listOf(R.style.Theme_EvvaVia, R.style.Theme_EvvaVia_Player, R.style.Theme_EvvaVia_Splash, R.style.ThemeOverlay_EvvaVia_BottomSheet, R.style.ThemeOverlay_EvvaVia_Dialog)) {
            try { ContextThemeWrapper(RuntimeEnvironment.getApplication(), id).theme } catch (e: Throwable) { fails += "theme $id: $e" }
        }
        println("FAILS:\n" + fails.joinToString("\n"))
        org.junit.Assert.assertTrue(fails.joinToString("\n"), fails.isEmpty())
    }
}
