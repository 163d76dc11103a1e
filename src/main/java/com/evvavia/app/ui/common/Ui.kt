package com.evvavia.app.ui.common

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.ImageView
import android.widget.Toast
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.evvavia.app.R
import com.evvavia.app.data.Prefs
import com.evvavia.app.ui.auth.LoginActivity

/* ---------- small extension helpers used across the app's UI ---------- */

fun Context.dp(v: Int): Int = (v * resources.displayMetrics.density).toInt()
@JvmName("dpFor") fun dp(context: Context, v: Int): Int = context.dp(v)

/** Load a remote image (or the placeholder drawable when [url] is null/blank). */
fun ImageView.load(url: String?, placeholder: Int = R.drawable.bg_poster, fit: Boolean = false) {
    // A blank URL shows the placeholder at once, after cancelling any pending load so a late
    // result from a recycled view cannot replace it.
    if (url.isNullOrBlank()) {
        Glide.with(this).clear(this)
        setImageDrawable(ContextCompat.getDrawable(context, placeholder))
        return
    }
    val req = Glide.with(this)
        .load(url)
        .placeholder(placeholder)
        .error(placeholder)
        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
    (if (fit) req.fitCenter() else req.centerCrop()).into(this)
}

fun ImageView.loadCircle(url: String?) {
    if (url.isNullOrBlank()) {
        // Cancels any pending load so a late result from a recycled view cannot replace the
        // default avatar.
        Glide.with(this).clear(this)
        setImageResource(R.drawable.ic_person_circle)
        return
    }
    Glide.with(this).load(url).circleCrop().placeholder(R.drawable.ic_person_circle)
        .error(R.drawable.ic_person_circle).into(this)
}

fun Context.toast(msg: String) = Toast.makeText(this, msg, Toast.LENGTH_LONG).show()
@JvmName("toastIn") fun toast(context: Context, msg: String) = context.toast(msg)

/**
 * Uses GONE rather than INVISIBLE, so hidden views take no layout space.
 */
fun View.show(visible: Boolean) { visibility = if (visible) View.VISIBLE else View.GONE }
@JvmName("showView") fun show(view: View, visible: Boolean) = view.show(visible)
/** Like show, but fades the view in from transparent when [animated]. */
fun View.show(visible: Boolean = true, animated: Boolean) {
    show(visible); if (animated && visible) { alpha = 0f; animate().alpha(1f).setDuration(250).start() }
}

/** Open a URL in the system browser, safely. */
fun Context.openBrowser(url: String) {
    try {
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    } catch (e: ActivityNotFoundException) {
        // No installed app can open the URL, so it is shown as a toast instead of crashing.
        toast(url)
    }
}

/** Open the in-app browser for a website path. */
fun Context.openWeb(path: String, title: String = getString(R.string.app_name)) {
    startActivity(Intent(this, com.evvavia.app.ui.web.WebActivity::class.java)
        .putExtra("path", path)
        .putExtra("title", title))
}
@JvmName("openWebFrom") fun openWeb(context: Context, path: String, title: String) = context.openWeb(path, title)

/** If not logged in, prompt to go to login; otherwise run [then]. */
fun Activity.requireLogin(then: () -> Unit) {
    // Login state is read once at call time. If the user goes to login, then is not run
    // afterwards.
    if (Prefs.loggedIn) {
        then()
    } else {
        MaterialAlertDialogBuilder(this)
            .setTitle(R.string.login)
            .setMessage("سجّل الدخول لتشاهد مع أصدقائك وتستخدم سوا.")
            .setPositiveButton(R.string.login_button) { _, _ ->
                startActivity(Intent(this, LoginActivity::class.java))
            }
            .setNegativeButton(R.string.cancel, null)
            .show()
    }
}

/** Share some text via the system chooser. */
fun Context.share(text: String) {
    startActivity(
        Intent.createChooser(
            Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text),
            getString(R.string.share)
        )
    )
}
@JvmName("shareFrom") fun share(context: Context, text: String) = context.share(text)

/** Build a "year · language · extras" tag string from whatever is available. */
fun tagsLine(year: Int?, language: String?, vararg extra: String?): String {
    // Order is year, language, extras. Null or blank parts are dropped, and an empty string comes
    // back if nothing remains. Example: tagsLine(2020, "", "HD", null) gives "2020 · HD".
    val parts = listOfNotNull(year?.toString(), language?.takeIf { it.isNotBlank() }) +
            extra.filterNotNull().filter { it.isNotBlank() }
    return parts.joinToString(" · ")
}
