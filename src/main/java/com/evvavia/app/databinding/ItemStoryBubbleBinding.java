/*
 * Gives callers typed final fields for the four children of R.layout.item_story_bubble: a name
 * text, an image, a FrameLayout and a tag text. The inflate overloads inflate that layout,
 * optionally attach it, and call bind, which finds each child by id and builds the instance, or
 * throws naming the first missing id.
 */
package com.evvavia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvavia.app.R;

public final class ItemStoryBubbleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView name;

  @NonNull
  public final ImageView pic;

  @NonNull
  public final FrameLayout ring;

  @NonNull
  public final TextView tag;

  private ItemStoryBubbleBinding(@NonNull LinearLayout rootView, @NonNull TextView name,
      @NonNull ImageView pic, @NonNull FrameLayout ring, @NonNull TextView tag) {
    this.rootView = rootView;
    this.name = name;
    this.pic = pic;
    this.ring = ring;
    this.tag = tag;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemStoryBubbleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemStoryBubbleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here so that the call returns the layout root, not the parent, while
    // still using the parent's LayoutParams; attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.item_story_bubble, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view inflated from item_story_bubble; children are found below the root, and the
   * root is cast to LinearLayout only after all four lookups succeed.
   */
  @NonNull
  public static ItemStoryBubbleBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out to the error below.
    int id;
    missingId: {
      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.pic;
      ImageView pic = ViewBindings.findChildViewById(rootView, id);
      if (pic == null) {
        break missingId;
      }

      id = R.id.ring;
      FrameLayout ring = ViewBindings.findChildViewById(rootView, id);
      if (ring == null) {
        break missingId;
      }

      id = R.id.tag;
      TextView tag = ViewBindings.findChildViewById(rootView, id);
      if (tag == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here even though every child
      // was found.
      return new ItemStoryBubbleBinding((LinearLayout) rootView, name, pic, ring, tag);
    }
    // Example: if ring is absent, id is R.id.ring at the break and the message ends in id/ring.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
