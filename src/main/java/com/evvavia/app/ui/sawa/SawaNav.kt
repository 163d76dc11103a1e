package com.evvavia.app.ui.sawa

import android.app.Activity
import android.content.Intent
import android.net.Uri
import com.evvavia.app.ui.MainActivity
import com.evvavia.app.ui.watch.WatchTogether

/**
 * Routeur de liens : route une URL /sawa/ vers l'écran natif
 * correspondant, ou retourne false si elle doit s'ouvrir dans la WebView.
 */
object SawaNav {

    fun profile(activity: Activity, username: String) {
        activity.startActivity(Intent(activity, ProfileActivity::class.java).putExtra("username", username))
    }

    /** Retourne true si l'URL a été routée vers un écran natif. */
    fun openLink(activity: Activity, url: String?): Boolean {
        if (url == null) return false
        val u = Uri.parse(url)
        if (u.host?.endsWith("streamsite.example") != true) return false
        val path = (u.path ?: "/").trimEnd('/')

        // Salon Watch Together
        WatchTogether.codeFromUrl(url)?.let {
            WatchTogether.openRoom(activity, it)
            return true
        }
        if (!path.startsWith("/sawa")) return false
        val rest = path.removePrefix("/sawa").trim('/')

        when {
            rest.isEmpty() || rest == "index.php" -> {
                activity.startActivity(
                    Intent(activity, MainActivity::class.java)
                        .setData(Uri.parse("https://evvavia.com/sawa/"))
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP),
                )
                return true
            }
            rest == "requests.php" -> {
                activity.startActivity(Intent(activity, NotificationsActivity::class.java).putExtra("requests", true))
                return true
            }
            rest == "edit-profile.php" -> {
                activity.startActivity(Intent(activity, EditProfileActivity::class.java))
                return true
            }
        }

        // /sawa/<username> : profil natif
        if (!rest.contains('.') && !rest.contains('/')) {
            // Identifiant de post en paramètre : ouvre le post
            u.getQueryParameter("hl")?.toIntOrNull()?.let {
                PostActivity.open(activity, it)
                return true
            }
            profile(activity, Uri.decode(rest))
            return true
        }

        // Autres pages : non routées, ouverture dans la WebView.
        return false
    }
}
