/*
 * Inflates or wraps the view_mini_player layout and exposes four views as non-null fields: its
 * video PlayerView, loading ProgressBar, and close and play/pause ImageButtons. The root is a
 * FrameLayout, which getRoot returns with that type. bind finds each child in a fixed order and
 * throws with the first missing id's name, so a returned binding always has all four views.
 */
package com.evvavia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.media3.ui.PlayerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvavia.app.R;

/**
 * Typed handles to the floating mini player: its video, loading spinner and two buttons.
 */
public final class ViewMiniPlayerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageButton miniClose;

  @NonNull
  public final ProgressBar miniLoading;

  @NonNull
  public final ImageButton miniPlayPause;

  @NonNull
  public final PlayerView miniVideo;

  private ViewMiniPlayerBinding(@NonNull FrameLayout rootView, @NonNull ImageButton miniClose,
      @NonNull ProgressBar miniLoading, @NonNull ImageButton miniPlayPause,
      @NonNull PlayerView miniVideo) {
    this.rootView = rootView;
    this.miniClose = miniClose;
    this.miniLoading = miniLoading;
    this.miniPlayPause = miniPlayPause;
    this.miniVideo = miniVideo;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMiniPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so there are no container layout params and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMiniPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is always inflated detached; a true attachToParent adds it afterwards and requires
    // a non-null parent.
    View root = inflater.inflate(R.layout.view_mini_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMiniPlayerBinding bind(@NonNull View rootView) {
    // Required views are looked up in order; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.miniClose;
      ImageButton miniClose = ViewBindings.findChildViewById(rootView, id);
      if (miniClose == null) {
        break missingId;
      }

      id = R.id.miniLoading;
      ProgressBar miniLoading = ViewBindings.findChildViewById(rootView, id);
      if (miniLoading == null) {
        break missingId;
      }

      id = R.id.miniPlayPause;
      ImageButton miniPlayPause = ViewBindings.findChildViewById(rootView, id);
      if (miniPlayPause == null) {
        break missingId;
      }

      id = R.id.miniVideo;
      // This is checked last, and the view with this id must be a media3 PlayerView or the cast at
      // this assignment fails.
      PlayerView miniVideo = ViewBindings.findChildViewById(rootView, id);
      if (miniVideo == null) {
        break missingId;
      }

      // This is reached only with all four views found, and the root must be a FrameLayout for
      // this cast.
      return new ViewMiniPlayerBinding((FrameLayout) rootView, miniClose, miniLoading,
          miniPlayPause, miniVideo);
    }
    // For example, if miniClose and miniLoading are found but miniPlayPause is not, id is
    // R.id.miniPlayPause here and the message carries its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
