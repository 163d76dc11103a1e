/*
 * Bundles a sheet binding, lifecycle scope and adapter into a no-argument function value that can
 * be stored and called later.
 */
package com.evvavia.app.ui.watch

import androidx.lifecycle.LifecycleCoroutineScope
import com.evvavia.app.databinding.SheetFriendsBinding

/** Runs the friend sheet's load step again. */
internal class PickFriendsLoadAction(
  private val binding: SheetFriendsBinding,
  private val scope: LifecycleCoroutineScope,
  private val adapter: WatchTogether.FriendAdapter,
) : () -> Unit {
  /**
   * Each call reuses the same captured objects.
   */
  override fun invoke() = WatchTogether.loadFriends(binding, scope, adapter)
}
