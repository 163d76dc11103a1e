/*
 * Holds an activity, a scope and the title's details, so opening the picker can be stored and
 * triggered later as a no-argument function.
 */
package com.evvavia.app.ui.watch

import android.app.Activity
import androidx.lifecycle.LifecycleCoroutineScope

/** Opens the friend picker for the given title. */
internal class StartPickFriendsAction(
  private val activity: Activity,
  private val scope: LifecycleCoroutineScope,
  private val kind: String,
  private val id: Int,
  private val server: Int,
  private val title: String,
) : () -> Unit {
  /**
   * Arguments pass through unchanged, in constructor order.
   */
  override fun invoke() = WatchTogether.pickFriends(activity, scope, kind, id, server, title)
}
