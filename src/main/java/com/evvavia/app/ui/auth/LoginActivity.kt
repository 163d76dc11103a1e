package com.evvavia.app.ui.auth

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.inputmethod.EditorInfo
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.evvavia.app.R
import com.evvavia.app.data.Api
import com.evvavia.app.data.Prefs
import com.evvavia.app.databinding.ActivityLoginBinding
import com.evvavia.app.ui.MainActivity
import com.evvavia.app.ui.common.openWeb
import com.evvavia.app.ui.common.show
import com.evvavia.app.ui.common.toast
import com.evvavia.app.ui.watch.WatchNotifier
import kotlinx.coroutines.launch

/**
 * Login screen. When opened as REQUIRED, it is a non-dismissible gate: the close button is
 * hidden and back closes the app instead of leaving the screen.
 */
class LoginActivity : AppCompatActivity() {

    private lateinit var binding: ActivityLoginBinding
    /**
     * Read once in onCreate from EXTRA_REQUIRED and defaulting to false; submit checks it to
     * decide whether a successful login launches MainActivity.
     */
    private var required = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLoginBinding.inflate(layoutInflater)
        setContentView(binding.root)

        required = intent.getBooleanExtra(EXTRA_REQUIRED, false)
        // The two show calls take opposite values, so exactly one of the close button and the
        // required note is visible.
        binding.close.show(!required)
        binding.requiredNote.show(required)

        binding.close.setOnClickListener { finish() }

        // Required gate: back closes the app instead of leaving the login screen.
        if (required) onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            // When launched through openRequired the task was cleared first, so finishing the
            // affinity leaves no screen of the app behind.
            override fun handleOnBackPressed() { finishAffinity() }
        })

        binding.submit.setOnClickListener { submit() }
        // The keyboard's done action submits like the button; returning true consumes it, and
        // other actions fall through to default handling.
        binding.password.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) { submit(); true } else false
        }
        binding.signup.setOnClickListener { openWeb(this, "/sawa/signup.php", "انضم الآن") }
    }

    private fun submit() {
        // Only the login is trimmed; the password is sent exactly as typed, so surrounding spaces
        // count.
        val login = binding.login.text.toString().trim()
        val password = binding.password.text.toString()
        if (login.isEmpty() || password.isEmpty()) {
            showError("يرجى تعبئة جميع الحقول.")
            return
        }
        // The button stays disabled until the request returns, so repeated taps cannot start
        // parallel logins.
        binding.submit.isEnabled = false
        binding.submit.text = "جاري الدخول..."
        binding.error.show(false)

        lifecycleScope.launch {
            // runCatching turns any thrown exception into null, so r == null covers every failed
            // call and shows the generic network error; a reply with ok false is handled below.
            val r = runCatching { Api.service.login(login, password) }.getOrNull()
            // Restored before branching, so the button works again after both failure and success.
            binding.submit.isEnabled = true
            binding.submit.setText(R.string.login_button)
            if (r == null) {
                showError(getString(R.string.error_network))
                return@launch
            }
            // The session is stored only when the reply is ok and carries both a token and a user.
            if (r.ok && r.token != null && r.user != null) {
                Prefs.token = r.token
                Prefs.user = r.user
                WatchNotifier.schedule(this@LoginActivity)
                toast("✅ أهلاً ${r.user!!.name}")
                if (required) {
                    // Continue into the app, passing the deep-link data on.
                    startActivity(Intent(this@LoginActivity, MainActivity::class.java)
                        .setData(intent.data)
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK))
                }
                finish()
            } else {
                // The server's error text is preferred; the fixed message is used only when the
                // reply has none.
                showError(r.error ?: "بيانات الدخول غير صحيحة.")
            }
        }
    }

    private fun showError(msg: String) { binding.error.setText(msg); binding.error.show(true) }

    companion object {
        const val EXTRA_REQUIRED = "required"
        /**
         * Opens the login as a gate in a fresh task, clearing the back stack; data rides as the
         * intent's data so a successful login can forward it to MainActivity.
         */
        fun openRequired(context: Context, data: Uri? = null) {
            context.startActivity(Intent(context, LoginActivity::class.java)
                .putExtra(EXTRA_REQUIRED, true).setData(data)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK))
        }
    }
}
