/*
 * Inflates or wraps the sheet_friends layout and exposes its title, count, list and start views,
 * plus the included state layout, as non-null fields. bind checks each child in order, wraps the
 * state view in its own ViewStateBinding, and throws with the first missing id's name. The private
 * constructor runs only once all of them are found.
 */
package com.evvavia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvavia.app.R;

/**
 * Binding for the watch-together friend picker sheet.
 */
public final class SheetFriendsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView count;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final TextView start;

  /**
   * This holds the binding of the included layout whose root carries R.id.state, not a plain view.
   */
  @NonNull
  public final ViewStateBinding state;

  @NonNull
  public final TextView title;

  private SheetFriendsBinding(@NonNull LinearLayout rootView, @NonNull TextView count,
      @NonNull RecyclerView list, @NonNull TextView start, @NonNull ViewStateBinding state,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.count = count;
    this.list = list;
    this.start = start;
    this.state = state;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SheetFriendsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SheetFriendsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only supplies layout params here; attaching is done below and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.sheet_friends, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SheetFriendsBinding bind(@NonNull View rootView) {
    // Required views are looked up in order; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.count;
      TextView count = ViewBindings.findChildViewById(rootView, id);
      if (count == null) {
        break missingId;
      }

      id = R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.start;
      TextView start = ViewBindings.findChildViewById(rootView, id);
      if (start == null) {
        break missingId;
      }

      id = R.id.state;
      // This is looked up as a plain View because only its id is checked here; its children are
      // left to ViewStateBinding.bind.
      View state = ViewBindings.findChildViewById(rootView, id);
      if (state == null) {
        break missingId;
      }
      // This runs before title is looked up, so title is checked only once the state layout has
      // been bound.
      ViewStateBinding binding_state = ViewStateBinding.bind(state);

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // All five views were found, and the cast requires sheet_friends' root to be a LinearLayout.
      return new SheetFriendsBinding((LinearLayout) rootView, count, list, start, binding_state,
          title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
