/*
 * Holds typed references to the views of the player layout, so callers can reach them without
 * repeated lookups. Both inflate overloads build the view tree from R.layout.view_player and hand
 * it to bind. bind finds each required child by ID and either returns a fully populated instance
 * or throws, naming the first missing ID. The root FrameLayout doubles as playerBox, so getRoot
 * and playerBox return the same view.
 */
package com.evvavia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.media3.ui.PlayerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvavia.app.R;

public final class ViewPlayerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * This is the layout root itself, not a separate child; bind assigns it from the cast root view.
   */
  @NonNull
  public final FrameLayout playerBox;

  @NonNull
  public final LinearLayout playerError;

  @NonNull
  public final TextView playerErrorText;

  @NonNull
  public final ProgressBar playerLoading;

  @NonNull
  public final TextView playerRetry;

  @NonNull
  public final PlayerView playerView;

  @NonNull
  public final ImageView siteLogo;

  private ViewPlayerBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout playerBox,
      @NonNull LinearLayout playerError, @NonNull TextView playerErrorText,
      @NonNull ProgressBar playerLoading, @NonNull TextView playerRetry,
      @NonNull PlayerView playerView, @NonNull ImageView siteLogo) {
    this.rootView = rootView;
    this.playerBox = playerBox;
    this.playerError = playerError;
    this.playerErrorText = playerErrorText;
    this.playerLoading = playerLoading;
    this.playerRetry = playerRetry;
    this.playerView = playerView;
    this.siteLogo = siteLogo;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the inflated root gets no layout params from a parent and is not
    // attached to anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always passes false, so the inflater uses parent only to build layout params;
    // attaching is done by the addView below when it is requested.
    View root = inflater.inflate(R.layout.view_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPlayerBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id before searching, so a break out of this block leaves id
    // holding the first required view that was not found.
    missingId: {
      // The root must be a FrameLayout; any other root type throws ClassCastException here, before
      // any child lookup.
      FrameLayout playerBox = (FrameLayout) rootView;

      id = R.id.playerError;
      LinearLayout playerError = ViewBindings.findChildViewById(rootView, id);
      if (playerError == null) {
        break missingId;
      }

      id = R.id.playerErrorText;
      TextView playerErrorText = ViewBindings.findChildViewById(rootView, id);
      if (playerErrorText == null) {
        break missingId;
      }

      id = R.id.playerLoading;
      ProgressBar playerLoading = ViewBindings.findChildViewById(rootView, id);
      if (playerLoading == null) {
        break missingId;
      }

      id = R.id.playerRetry;
      TextView playerRetry = ViewBindings.findChildViewById(rootView, id);
      if (playerRetry == null) {
        break missingId;
      }

      id = R.id.playerView;
      PlayerView playerView = ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      id = R.id.siteLogo;
      ImageView siteLogo = ViewBindings.findChildViewById(rootView, id);
      if (siteLogo == null) {
        break missingId;
      }

      return new ViewPlayerBinding((FrameLayout) rootView, playerBox, playerError, playerErrorText,
          playerLoading, playerRetry, playerView, siteLogo);
    }
    // Turns the numeric ID into its resource name, so the exception message names the missing view
    // instead of showing a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
