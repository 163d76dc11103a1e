/*
 * Maps the activity_list layout to typed fields. inflate builds the view tree and passes its root
 * to bind. bind looks up each required view by id and wraps the included state and top bar views
 * in their own bindings. Only after that does it call the private constructor. If any lookup
 * fails, bind throws a NullPointerException naming that id, so a caller either gets every field
 * filled or no binding at all.
 */
package com.evvavia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvavia.app.R;

/**
 * Binding for activity_list: one pull-to-refresh list under the top bar, with the shared state
 * layout over it. Used by the notifications, profile and upcoming screens.
 */
public final class ActivityListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final SwipeRefreshLayout refresh;

  /**
   * Holds the binding built from the included view with id state, not that view itself; the same
   * goes for top.
   */
  @NonNull
  public final ViewStateBinding state;

  @NonNull
  public final ViewTopbarBinding top;

  private ActivityListBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView list,
      @NonNull SwipeRefreshLayout refresh, @NonNull ViewStateBinding state,
      @NonNull ViewTopbarBinding top) {
    this.rootView = rootView;
    this.list = list;
    this.refresh = refresh;
    this.state = state;
    this.top = top;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout params here and attaching happens separately below, so
    // attachToParent true needs a non-null parent or addView throws.
    View root = inflater.inflate(R.layout.activity_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityListBinding bind(@NonNull View rootView) {
    // Required views are looked up in order; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      // Ids are checked in alphabetical order, so if both list and refresh were missing, the error
      // would name list.
      id = R.id.refresh;
      SwipeRefreshLayout refresh = ViewBindings.findChildViewById(rootView, id);
      if (refresh == null) {
        break missingId;
      }

      id = R.id.state;
      View state = ViewBindings.findChildViewById(rootView, id);
      if (state == null) {
        break missingId;
      }
      ViewStateBinding binding_state = ViewStateBinding.bind(state);

      id = R.id.top;
      View top = ViewBindings.findChildViewById(rootView, id);
      if (top == null) {
        break missingId;
      }
      ViewTopbarBinding binding_top = ViewTopbarBinding.bind(top);

      // Throws ClassCastException if the layout's root is not a LinearLayout.
      return new ActivityListBinding((LinearLayout) rootView, list, refresh, binding_state,
          binding_top);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
