/*
 * Tests LoginActivity. open builds it through setup, submit fills both fields and taps submit, and
 * error reads the error text. One case covers the signup link opening a web page and a successful
 * login that stores the token and user, shows a toast and starts no other screen. Another covers
 * empty fields, a wrong password and a network failure. The last covers the gate opened by
 * openRequired, which hides close, finishes on back and, after login, opens MainActivity with the
 * passed link.
 */
package com.evvavia.app.ui.auth

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.evvavia.app.AppTest
import com.evvavia.app.R
import com.evvavia.app.data.Prefs
import com.evvavia.app.ui.MainActivity
import com.evvavia.app.ui.offline
import com.evvavia.stubs.StubServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Login stores the session; as a required gate it keeps the app closed until it succeeds. */
class LoginActivityTest : AppTest() {
    private fun open(intent: Intent = Intent(context, LoginActivity::class.java)) =
        Robolectric.buildActivity(LoginActivity::class.java, intent).setup().get()

    private fun LoginActivity.submit(login: String, password: String) {
        findViewById<EditText>(R.id.login).setText(login)
        findViewById<EditText>(R.id.password).setText(password)
        findViewById<View>(R.id.submit).performClick()
    }
    private val LoginActivity.error get() = findViewById<TextView>(R.id.error).text.toString()

    @Test
    fun signupOpensTheWebAndLoginStoresTheSession() {
        val a = open()
        a.findViewById<View>(R.id.signup).performClick()
        assertEquals("/sawa/signup.php", shadowOf(a).nextStartedActivity.getStringExtra("path"))

        // The padded name still logs in as sara.
        a.submit(" sara ", "pass123")
        waitUntil { a.isFinishing }
        // The stored token maps to user id 1 in the stub.
        assertEquals(1, StubServer.db.tokens[Prefs.token])
        assertEquals("sara", Prefs.user?.username)
        assertEquals("✅ أهلاً Sara", ShadowToast.getTextOfLatestToast())
        // A plain login finishes without starting another screen.
        assertNull(shadowOf(a).nextStartedActivity)
    }

    @Test
    fun emptyFieldsWrongPasswordAndNoNetworkShowTheirError() {
        val a = open()
        // The empty password is caught before any request, so the error is checked at once without
        // waiting.
        a.submit("sara", "")
        assertEquals("يرجى تعبئة جميع الحقول.", a.error)
        a.submit("sara", "pass124")
        waitUntil { a.error == "اسم المستخدم أو كلمة المرور غير صحيح." }
        // offline takes effect for the next submit on the already open screen.
        offline()
        a.submit("sara", "pass123")
        waitUntil { a.error == a.getString(R.string.error_network) }
        // After a failure the submit button is enabled again for another try.
        assertTrue(a.findViewById<View>(R.id.submit).isEnabled)
        assertNull(Prefs.token)
    }

    @Test
    fun requiredGateClosesOnBackAndGoesOnToMainWithTheLink() {
        val link = Uri.parse("https://streamsite.example/sawa/")
        LoginActivity.openRequired(context, link)
        // openRequired starts the gate from the application context, and its intent is reused for
        // two separate gate instances.
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        val gate = open(intent)
        assertEquals(View.GONE, gate.findViewById<View>(R.id.close).visibility)
        // Back on the required gate finishes it rather than letting the app continue.
        gate.onBackPressedDispatcher.onBackPressed()
        assertTrue(gate.isFinishing)

        val a = open(intent)
        a.submit("omar", "pass123")
        waitUntil { a.isFinishing }
        val main = shadowOf(a).nextStartedActivity
        // After login the gate starts MainActivity with the original link as its data.
        assertEquals(MainActivity::class.java.name to link, main.component?.className to main.data)
        // omar has user id 2 in the stub.
        assertEquals(2, Prefs.user?.id)
    }
}
