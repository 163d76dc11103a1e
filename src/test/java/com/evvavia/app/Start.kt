package com.evvavia.app

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.content.Intent
import com.evvavia.app.ui.MainActivity
import com.evvavia.stubs.StubServer
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import java.io.File

/**
 * The program's start (README: `mvn -q test -Dtest=Start`): starts the stubs/ server (which sets `evvavia.server`),
 * opens the app from its manifest launcher under Robolectric, follows each activity the app starts, and writes a
 * screenshot of every screen it reaches to target/screens/ (each tab of the main screen too).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class Start {
    private val dir = File("target/screens").apply { mkdirs() }
    private var count = 0

    @Test
    fun run() {
        println("stubs/ server at " + StubServer.start())
        val app = RuntimeEnvironment.getApplication()
        var next: Intent? = app.packageManager.getLaunchIntentForPackage(app.packageName)
        while (next != null && count < 20) {
            @Suppress("UNCHECKED_CAST")
            val cls = Class.forName(next.component!!.className) as Class<out Activity>
            val activity = Robolectric.buildActivity(cls, next).setup().get()
            settle()
            shot(activity, cls.simpleName)
            if (activity is MainActivity) {
                val nav = activity.b.bottomNav
                for (i in 1 until nav.menu.size()) {
                    val item = nav.menu.getItem(i)
                    if (!item.isVisible) continue
                    nav.selectedItemId = item.itemId
                    settle()
                    shot(activity, "${cls.simpleName}-${activity.resources.getResourceEntryName(item.itemId)}")
                }
            }
            next = shadowOf(app).nextStartedActivity
        }
    }

    /** Lets the app's network replies and posted work run for a moment. */
    private fun settle() {
        repeat(150) { ShadowLooper.idleMainLooper(); Thread.sleep(10) }
    }

    private fun shot(activity: Activity, name: String) {
        val root = activity.window.decorView
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val file = File(dir, "%02d-%s.png".format(++count, name))
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screen: $file")
    }
}
