/*
 * Wraps the fragment_grid layout: a LinearLayout root holding two RecyclerViews, a
 * SwipeRefreshLayout and an included state view, which gets its own ViewStateBinding. Inflating
 * goes through bind, which looks up each child in order and throws, naming the first id it cannot
 * find.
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

public final class FragmentGridBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView chips;

  @NonNull
  public final RecyclerView grid;

  @NonNull
  public final SwipeRefreshLayout refresh;

  /**
   * Holds the nested binding for the included layout under R.id.state, built by
   * ViewStateBinding.bind, rather than the raw view.
   */
  @NonNull
  public final ViewStateBinding state;

  private FragmentGridBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView chips,
      @NonNull RecyclerView grid, @NonNull SwipeRefreshLayout refresh,
      @NonNull ViewStateBinding state) {
    this.rootView = rootView;
    this.chips = chips;
    this.grid = grid;
    this.refresh = refresh;
    this.state = state;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGridBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent only for layout params; attachment happens below, so attachToParent true needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.fragment_grid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGridBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.chips;
      RecyclerView chips = ViewBindings.findChildViewById(rootView, id);
      if (chips == null) {
        break missingId;
      }

      id = R.id.grid;
      RecyclerView grid = ViewBindings.findChildViewById(rootView, id);
      if (grid == null) {
        break missingId;
      }

      id = R.id.refresh;
      SwipeRefreshLayout refresh = ViewBindings.findChildViewById(rootView, id);
      if (refresh == null) {
        break missingId;
      }

      id = R.id.state;
      // Looked up as a plain View because typed access comes from the nested binding built next.
      View state = ViewBindings.findChildViewById(rootView, id);
      if (state == null) {
        break missingId;
      }
      // Runs only after the state view is known to exist, so the nested bind never receives null.
      ViewStateBinding binding_state = ViewStateBinding.bind(state);

      return new FragmentGridBinding((LinearLayout) rootView, chips, grid, refresh, binding_state);
    }
    // id still holds the value assigned just before the break, which is the missing view's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
