/*
 * Maps one item_category_box row to typed fields. inflate builds the row, and bind finds the five
 * child views by id in alphabetical order, passing them to the private constructor only when all
 * are present. The first absent view ends bind with a NullPointerException carrying its resource
 * name.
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

/**
 * Typed handles to one category box: its coloured box, emoji or image icon, name and count.
 */
public final class ItemCategoryBoxBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout box;

  @NonNull
  public final TextView count;

  /**
   * A TextView, distinct from iconImage; bind requires both to exist in the layout.
   */
  @NonNull
  public final TextView icon;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final TextView name;

  private ItemCategoryBoxBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout box,
      @NonNull TextView count, @NonNull TextView icon, @NonNull ImageView iconImage,
      @NonNull TextView name) {
    this.rootView = rootView;
    this.box = box;
    this.count = count;
    this.icon = icon;
    this.iconImage = iconImage;
    this.name = name;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCategoryBoxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCategoryBoxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attach false gives the row the parent's layout params;
    // attaching with a null parent throws at addView.
    View root = inflater.inflate(R.layout.item_category_box, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCategoryBoxBinding bind(@NonNull View rootView) {
    // Required views are looked up in order; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.box;
      LinearLayout box = ViewBindings.findChildViewById(rootView, id);
      if (box == null) {
        break missingId;
      }

      id = R.id.count;
      TextView count = ViewBindings.findChildViewById(rootView, id);
      if (count == null) {
        break missingId;
      }

      id = R.id.icon;
      // Assigned as TextView, so if the view with id icon is of another class the lookup throws
      // ClassCastException instead of reporting it missing.
      TextView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.iconImage;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      // Throws ClassCastException if the row's root is not a FrameLayout.
      return new ItemCategoryBoxBinding((FrameLayout) rootView, box, count, icon, iconImage, name);
    }
    // For example, if iconImage and name were both absent, id would hold R.id.iconImage, since it
    // is looked up first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
