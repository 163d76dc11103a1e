/*
 * Hosts a WebView page whose setup and loading are delegated to SawaWeb, while the activity wires
 * up the title bar, file choosing, back handling and the WebView lifecycle. When the page asks for
 * files, SawaWeb hands over a callback. The activity stores it in fileCallback and answers it from
 * the GetMultipleContents result. If an earlier callback is still pending, it is answered with
 * null first so it is not left waiting. Back leaves SawaWeb's fullscreen first, then steps back
 * through the WebView's history, then closes the screen.
 */
package com.evvavia.app.ui.web

import android.net.Uri
import android.os.Bundle
import android.webkit.ValueCallback
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.evvavia.app.databinding.ActivityWebBinding

/** In-app browser for a site path (extras `path`, `title`), driven by [SawaWeb]. */
class WebActivity : AppCompatActivity() {

    private lateinit var b: ActivityWebBinding
    private lateinit var sawaWeb: SawaWeb
    /** The page's pending file request; it must always get an answer, even an empty one. */
    private var fileCallback: ValueCallback<Array<Uri>>? = null
    /**
     * If the picker is cancelled it returns an empty list, which reaches the page as an empty
     * array.
     */
    private val files = registerForActivityResult(ActivityResultContracts.GetMultipleContents()) { uris ->
        fileCallback?.onReceiveValue(uris.toTypedArray())
        fileCallback = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        b = ActivityWebBinding.inflate(layoutInflater)
        setContentView(b.root)
        b.top.topTitle.text = intent.getStringExtra("title") ?: ""
        b.top.back.setOnClickListener { finish() }

        sawaWeb = SawaWeb(this, b.web, b.progress, lifecycleScope, b.fullscreen) { cb ->
            fileCallback?.onReceiveValue(null)
            fileCallback = cb
            files.launch("*/*")
        }
        sawaWeb.onTitle = { b.top.topTitle.text = it }
        // setup runs before open, so the first page loads with SawaWeb's configuration already in
        // place.
        sawaWeb.setup()
        sawaWeb.open(intent.getStringExtra("path") ?: "/")

        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (sawaWeb.exitFullscreen()) return
                if (b.web.canGoBack()) b.web.goBack() else finish()
            }
        })
    }

    /**
     * The WebView is paused before the activity and resumed after it, and it is destroyed before
     * the activity's own teardown.
     */
    override fun onPause() { b.web.onPause(); super.onPause() }
    override fun onResume() { super.onResume(); b.web.onResume() }
    override fun onDestroy() { b.web.destroy(); super.onDestroy() }
}
