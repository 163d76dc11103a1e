/*
 * Binds the image viewer layout, whose root is a FrameLayout, to three typed fields: a close
 * button, a counter text and a RecyclerView for the images. inflate inflates
 * R.layout.activity_images and calls bind. bind finds the three ids in order and throws a
 * NullPointerException naming the first one that is missing.
 */
package com.evvavia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvavia.app.R;

public final class ActivityImagesBinding implements ViewBinding {
  /**
   * The root is a FrameLayout here, unlike the LinearLayout roots of the other screen bindings,
   * and getRoot returns that narrower type.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageButton close;

  @NonNull
  public final TextView counter;

  /**
   * Bound as a RecyclerView, so the element with this id must be one, or the implied cast in bind
   * fails.
   */
  @NonNull
  public final RecyclerView pager;

  private ActivityImagesBinding(@NonNull FrameLayout rootView, @NonNull ImageButton close,
      @NonNull TextView counter, @NonNull RecyclerView pager) {
    this.rootView = rootView;
    this.close = close;
    this.counter = counter;
    this.pager = pager;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityImagesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityImagesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs the root's layout params; a true attachToParent is handled by
    // addView below and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_images, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityImagesBinding bind(@NonNull View rootView) {
    // Required views are looked up in order; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.close;
      ImageButton close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.counter;
      TextView counter = ViewBindings.findChildViewById(rootView, id);
      if (counter == null) {
        break missingId;
      }

      id = R.id.pager;
      RecyclerView pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      // The cast needs the layout's root element to be a FrameLayout; any other type throws a
      // ClassCastException.
      return new ActivityImagesBinding((FrameLayout) rootView, close, counter, pager);
    }
    // A missing R.id.counter, for instance, leaves id at that value and gives a message ending in
    // a name like com.evvavia.app:id/counter.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
