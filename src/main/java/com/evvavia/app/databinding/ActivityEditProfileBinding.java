/*
 * Gives typed access to the profile editing screen's views: avatar and cover images with their
 * FrameLayout holders, a bio field, a save control, a Material switch and an included top bar.
 * Both inflate overloads inflate R.layout.activity_edit_profile and pass the root to bind. bind
 * resolves the ids in a fixed order and stops at the first one it cannot find. It raises a
 * NullPointerException naming that id, so no instance is created with a missing view.
 */
package com.evvavia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.materialswitch.MaterialSwitch;
import com.evvavia.app.R;

public final class ActivityEditProfileBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView avatar;

  /**
   * The FrameLayout that holds the avatar image is bound separately from the image itself, so both
   * must exist under their own ids.
   */
  @NonNull
  public final FrameLayout avatarBox;

  @NonNull
  public final EditText bio;

  @NonNull
  public final ImageView cover;

  @NonNull
  public final FrameLayout coverBox;

  @NonNull
  public final TextView save;

  /**
   * Typed as the Material Components MaterialSwitch, so the element with this id must be that
   * class or a subclass, or the lookup's implied cast fails.
   */
  @NonNull
  public final MaterialSwitch shareWatching;

  /**
   * A nested binding built from the included top bar view, not a View itself.
   */
  @NonNull
  public final ViewTopbarBinding top;

  private ActivityEditProfileBinding(@NonNull LinearLayout rootView, @NonNull ImageView avatar,
      @NonNull FrameLayout avatarBox, @NonNull EditText bio, @NonNull ImageView cover,
      @NonNull FrameLayout coverBox, @NonNull TextView save,
      @NonNull MaterialSwitch shareWatching, @NonNull ViewTopbarBinding top) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.avatarBox = avatarBox;
    this.bio = bio;
    this.cover = cover;
    this.coverBox = coverBox;
    this.save = save;
    this.shareWatching = shareWatching;
    this.top = top;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEditProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the root detached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; a true attachToParent is handled by the addView call below
    // and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_edit_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEditProfileBinding bind(@NonNull View rootView) {
    // Required views are looked up in order; the first missing one is reported by its id.
    int id;
    // Each failed lookup breaks out of this block with id still naming the view it was looking
    // for; falling through to the return means all eight were found.
    missingId: {
      id = R.id.avatar;
      ImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.avatarBox;
      FrameLayout avatarBox = ViewBindings.findChildViewById(rootView, id);
      if (avatarBox == null) {
        break missingId;
      }

      id = R.id.bio;
      EditText bio = ViewBindings.findChildViewById(rootView, id);
      if (bio == null) {
        break missingId;
      }

      id = R.id.cover;
      ImageView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.coverBox;
      FrameLayout coverBox = ViewBindings.findChildViewById(rootView, id);
      if (coverBox == null) {
        break missingId;
      }

      id = R.id.save;
      TextView save = ViewBindings.findChildViewById(rootView, id);
      if (save == null) {
        break missingId;
      }

      id = R.id.shareWatching;
      // A view found under this id that is not a MaterialSwitch throws a ClassCastException here
      // instead of being treated as missing.
      MaterialSwitch shareWatching = ViewBindings.findChildViewById(rootView, id);
      if (shareWatching == null) {
        break missingId;
      }

      id = R.id.top;
      View top = ViewBindings.findChildViewById(rootView, id);
      if (top == null) {
        break missingId;
      }
      // The top bar's view is handed to ViewTopbarBinding.bind, and its result is what the top
      // field stores.
      ViewTopbarBinding binding_top = ViewTopbarBinding.bind(top);

      // The root must be a LinearLayout for this cast. The arguments must keep the constructor's
      // order, because avatar and cover share the ImageView type and avatarBox and coverBox share
      // FrameLayout.
      return new ActivityEditProfileBinding((LinearLayout) rootView, avatar, avatarBox, bio, cover,
          coverBox, save, shareWatching, binding_top);
    }
    // If R.id.bio were missing, the message would end with its resource name, such as
    // com.evvavia.app:id/bio.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
