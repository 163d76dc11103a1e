package com.evvavia.app.ui.sawa

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.evvavia.app.AppTest
import com.evvavia.app.R
import com.evvavia.app.databinding.FragmentSawaBinding
import com.evvavia.app.ui.MainActivity
import java.io.File
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog

// Steps shared by the Sawa screens' tests.

/** The root of an activity's layout, for its binding's bind(). */
val Activity.root: View get() = findViewById<ViewGroup>(android.R.id.content).getChildAt(0)

fun next(a: Activity): String? = shadowOf(a).nextStartedActivity?.component?.className

val RecyclerView.count get() = adapter?.itemCount ?: 0

/** The row at adapter position [pos], scrolled into view. */
fun AppTest.row(list: RecyclerView, pos: Int): View {
    list.scrollToPosition(pos)
    idle()
    return list.findViewHolderForAdapterPosition(pos)!!.itemView
}

/** Taps the positive button of the last dialog. */
fun confirm() { (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick() }

/** The main screen opened on its Sawa tab by the `/sawa/` link, and the tab's views. */
fun AppTest.openFeed(): Pair<ActivityController<MainActivity>, FragmentSawaBinding> {
    val c = Robolectric.buildActivity(MainActivity::class.java,
        Intent(context, MainActivity::class.java).setData(Uri.parse("https://streamsite.example/sawa/"))).setup()
    return c to FragmentSawaBinding.bind(c.get().supportFragmentManager.findFragmentByTag("tab${R.id.nav_sawa}")!!.requireView())
}

val FragmentSawaBinding.posts get() = (list.adapter as PostAdapter).posts

/** An image as a picker hands it back: a file the app can read (a copy of stubs/media/ad.png). */
fun pickedImage(): Uri = Uri.fromFile(File.createTempFile("pick", ".png").apply { deleteOnExit(); writeBytes(adPng()) })

fun adPng() = File("stubs/media/ad.png").readBytes()

/** Answers the picker [a] launched last with [data], as its result launcher gets it. */
fun picked(a: Activity, data: Intent) =
    shadowOf(a).receiveResult(shadowOf(a).nextStartedActivityForResult.intent, Activity.RESULT_OK, data)
