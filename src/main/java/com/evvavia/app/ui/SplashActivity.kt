/*
 * Startup screen that fetches the server config, stores it, and routes the user from it. check
 * runs on creation and again on each retry tap. A failed fetch or a config without ok shows the
 * message box. Otherwise it applies steps in order: stale-session logout, maintenance stop,
 * forced-update dialog, then login or the main screen. It passes the launch intent's data URI
 * onward and finishes.
 */
package com.evvavia.app.ui

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.evvavia.app.R
import com.evvavia.app.data.Api
import com.evvavia.app.data.Prefs
import com.evvavia.app.databinding.ActivitySplashBinding
import com.evvavia.app.ui.auth.LoginActivity
import com.evvavia.app.ui.common.openBrowser
import com.evvavia.app.ui.common.show
import kotlinx.coroutines.launch

/**
 * شاشة البداية: تتحقق من الإعدادات وتتعامل مع:
 * - الصيانة: تمنع دخول المنصة.
 * - التحديث: dialog إجباري بزر التحديث يفتح رابط التحميل.
 * - وضع الدخول.
 */
class SplashActivity : AppCompatActivity() {

    private lateinit var binding: ActivitySplashBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySplashBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // A retry hides the message box and shows the spinner again before refetching.
        binding.retry.setOnClickListener { check() }
        check()
    }

    private fun check() {
        show(binding.messageBox, false)
        show(binding.progress, true)
        lifecycleScope.launch {
            // runCatching turns any thrown network or parsing error into null, so it shares the
            // offline message with a response whose ok is false.
            val cfg = runCatching { Api.service.config() }.getOrNull()
            if (cfg == null || !cfg.ok) {
                showMessage("📶 لا يوجد اتصال", getString(R.string.error_network))
                return@launch
            }
            // Saved before the maintenance and update checks, so the config is stored even when
            // those stop the flow.
            Prefs.config = cfg

            // جلسة منتهية (توكن سابق لكن لا يوجد مستخدم): الزائر يدخل، لا يُلقى تسجيل الدخول.
            if (Prefs.token != null && cfg.user == null) Prefs.logout()
            // Runs after the logout above, so a token with no user clears the session, while a
            // returned user replaces the stored one.
            if (cfg.user != null) Prefs.user = cfg.user

            // الصيانة تمنع الدخول للمنصة.
            cfg.maintenance?.let {
                if (it.on) {
                    // A null message leaves the text empty under the maintenance title, and
                    // returning keeps the activity open for a retry.
                    showMessage(getString(R.string.maintenance_title), it.message ?: "")
                    return@launch
                }
            }

            // تحديث إجباري.
            cfg.update?.let {
                if (it.required) {
                    show(binding.progress, false)
                    // Not cancelable, so the button is the only exit: it opens the download URL
                    // when one is given and finishes the activity either way.
                    MaterialAlertDialogBuilder(this@SplashActivity)
                        .setTitle(getString(R.string.update_title) + " " + (it.latestName ?: ""))
                        .setMessage((it.message ?: "") + "\n\nيجب تحديث التطبيق لمتابعة الاستخدام.")
                        .setCancelable(false)
                        .setPositiveButton(R.string.update_now) { _, _ ->
                            it.url?.let { url -> openBrowser(url) }
                            finish()
                        }
                        .show()
                    return@launch
                }
            }

            // Login opens only when the config demands it and nobody is logged in. For example,
            // requireLogin false sends even a guest to MainActivity. Both routes forward the
            // deep-link data.
            if (cfg.requireLogin && !Prefs.loggedIn) {
                LoginActivity.openRequired(this@SplashActivity, intent?.data)
            } else {
                startActivity(Intent(this@SplashActivity, MainActivity::class.java).setData(intent?.data))
            }
            // Finishing removes the splash from the back stack once a destination has started.
            finish()
        }
    }

    /**
     * Swaps the spinner for the message box and fills its title and body.
     */
    private fun showMessage(title: String, text: String) {
        show(binding.progress, false)
        show(binding.messageBox, true)
        binding.messageTitle.text = title
        binding.message.text = text
    }
}
