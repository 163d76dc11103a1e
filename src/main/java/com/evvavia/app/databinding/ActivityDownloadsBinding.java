/*
 * Binds the downloads screen's layout, a list plus two included layouts, to typed fields. inflate
 * inflates R.layout.activity_downloads and calls bind. bind finds the RecyclerView and turns the
 * views for state and top into nested bindings in that order. It throws a NullPointerException
 * naming the first id it cannot find.
 */
package com.evvavia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvavia.app.R;

public final class ActivityDownloadsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView list;

  /**
   * Holds a nested binding for an included layout, not a View; bind builds it with
   * ViewStateBinding.bind.
   */
  @NonNull
  public final ViewStateBinding state;

  @NonNull
  public final ViewTopbarBinding top;

  private ActivityDownloadsBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView list,
      @NonNull ViewStateBinding state, @NonNull ViewTopbarBinding top) {
    this.rootView = rootView;
    this.list = list;
    this.state = state;
    this.top = top;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDownloadsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDownloadsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to give the root fitting layout params. Attaching is done separately
    // below, so attachToParent set to true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_downloads, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDownloadsBinding bind(@NonNull View rootView) {
    // Required views are looked up in order; the first missing one is reported by its id.
    int id;
    missingId: {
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
      // The state binding is built right after its view is found, before top is looked up.
      ViewStateBinding binding_state = ViewStateBinding.bind(state);

      id = R.id.top;
      View top = ViewBindings.findChildViewById(rootView, id);
      if (top == null) {
        break missingId;
      }
      ViewTopbarBinding binding_top = ViewTopbarBinding.bind(top);

      // This cast requires a LinearLayout root; any other root type throws a ClassCastException.
      return new ActivityDownloadsBinding((LinearLayout) rootView, list, binding_state, binding_top);
    }
    // For example, a missing R.id.top leaves id at that value, and the message ends with a name
    // like com.evvavia.app:id/top.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
