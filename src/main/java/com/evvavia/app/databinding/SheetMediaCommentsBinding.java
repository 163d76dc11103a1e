/*
 * Inflates or wraps the sheet_media_comments layout and keeps its what, count, action, list and
 * state children as non-null fields, with state wrapped in a ViewStateBinding. Callers use
 * inflate, or bind for a view they already have. Both go through bind's ordered lookup, which
 * throws with the first missing id's name instead of returning a partial binding.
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
 * Binding for the comments sheet: what is commented on, the count, the list with its state layout,
 * and the action button below.
 */
public final class SheetMediaCommentsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView action;

  @NonNull
  public final TextView count;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final ViewStateBinding state;

  @NonNull
  public final TextView what;

  private SheetMediaCommentsBinding(@NonNull LinearLayout rootView, @NonNull TextView action,
      @NonNull TextView count, @NonNull RecyclerView list, @NonNull ViewStateBinding state,
      @NonNull TextView what) {
    this.rootView = rootView;
    this.action = action;
    this.count = count;
    this.list = list;
    this.state = state;
    this.what = what;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SheetMediaCommentsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated without container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SheetMediaCommentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is always inflated detached; when attachToParent is true it is added to parent
    // afterwards, so parent must not be null then.
    View root = inflater.inflate(R.layout.sheet_media_comments, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SheetMediaCommentsBinding bind(@NonNull View rootView) {
    // Required views are looked up in order; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.action;
      // findChildViewById searches below rootView, so an id placed on the root itself would not be
      // found.
      TextView action = ViewBindings.findChildViewById(rootView, id);
      if (action == null) {
        break missingId;
      }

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

      id = R.id.state;
      View state = ViewBindings.findChildViewById(rootView, id);
      if (state == null) {
        break missingId;
      }
      // The included layout's own children are left to ViewStateBinding.bind, and this runs before
      // what is looked up.
      ViewStateBinding binding_state = ViewStateBinding.bind(state);

      id = R.id.what;
      TextView what = ViewBindings.findChildViewById(rootView, id);
      if (what == null) {
        break missingId;
      }

      return new SheetMediaCommentsBinding((LinearLayout) rootView, action, count, list,
          binding_state, what);
    }
    // For example, if action, count and list exist but state does not, id is R.id.state here and
    // its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
