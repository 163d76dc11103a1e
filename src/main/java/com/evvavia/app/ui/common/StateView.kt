/*
 * Switches the shared view_state indicator between loading, error and empty modes, which show the
 * root and set the progress, retry and text children, and a hidden mode that hides only the root.
 * Each @JvmName wrapper exposes its mode as a plain function for Java callers.
 */
package com.evvavia.app.ui.common

import com.evvavia.app.R
import com.evvavia.app.databinding.ViewStateBinding

/** Convenience states for the small `view_state` indicator. */
fun ViewStateBinding.loading() {
    root.show(true); stateProgress.show(true); stateRetry.show(false)
    stateText.setText(R.string.loading)
}
@JvmName("loadingState") fun loading(state: ViewStateBinding) = state.loading()

fun ViewStateBinding.error(message: String?, retry: () -> Unit) {
    root.show(true); stateProgress.show(false); stateRetry.show(true)
    // A null message falls back to the generic network error string.
    stateText.text = message ?: root.context.getString(R.string.error_network)
    // Replaces any earlier listener, so only the latest retry callback runs.
    stateRetry.setOnClickListener { retry() }
}
@JvmName("errorState") fun error(state: ViewStateBinding, message: String?, retry: () -> Unit) = state.error(message, retry)

fun ViewStateBinding.empty(message: String) {
    root.show(true); stateProgress.show(false); stateRetry.show(false)
    stateText.text = message
}
@JvmName("emptyState") fun empty(state: ViewStateBinding, message: String) = state.empty(message)

fun ViewStateBinding.hide() = root.show(false)
@JvmName("hideState") fun hide(state: ViewStateBinding) = state.hide()
