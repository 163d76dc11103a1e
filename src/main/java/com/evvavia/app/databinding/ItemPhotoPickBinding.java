/*
 * Wraps an inflated photo tile as two typed views, image and remove, under a FrameLayout root.
 * inflate passes the fresh view to bind, which returns a binding only if both are found and
 * otherwise throws with the absent id's name.
 */
package com.evvavia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvavia.app.R;

/**
 * Typed handles to one picked photo with its remove button.
 */
public final class ItemPhotoPickBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView remove;

  private ItemPhotoPickBinding(@NonNull FrameLayout rootView, @NonNull ImageView image,
      @NonNull TextView remove) {
    this.rootView = rootView;
    this.image = image;
    this.remove = remove;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPhotoPickBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the tile is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPhotoPickBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params, and attaching happens at addView below. attachToParent
    // true therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.item_photo_pick, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPhotoPickBinding bind(@NonNull View rootView) {
    // Required views are looked up in order; the first missing one is reported by its id.
    int id;
    // With only two checks, image is reported if both are absent, and remove if only it is.
    missingId: {
      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.remove;
      TextView remove = ViewBindings.findChildViewById(rootView, id);
      if (remove == null) {
        break missingId;
      }

      // Requires a FrameLayout root; any other type throws ClassCastException.
      return new ItemPhotoPickBinding((FrameLayout) rootView, image, remove);
    }
    // id names whichever lookup broke out of the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
