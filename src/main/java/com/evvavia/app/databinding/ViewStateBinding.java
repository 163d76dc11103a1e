/*
 * Gives typed access to the loading and error state layout: a progress bar, a message text and a
 * retry text under a LinearLayout root. inflate creates the tree from R.layout.view_state and
 * passes it to bind. bind resolves the three children by ID in order and throws on the first one
 * missing. The state field and getRoot refer to the same root view.
 */
package com.evvavia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvavia.app.R;

public final class ViewStateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as the root view, exposed under its own name for callers.
   */
  @NonNull
  public final LinearLayout state;

  @NonNull
  public final ProgressBar stateProgress;

  @NonNull
  public final TextView stateRetry;

  @NonNull
  public final TextView stateText;

  private ViewStateBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout state,
      @NonNull ProgressBar stateProgress, @NonNull TextView stateRetry,
      @NonNull TextView stateText) {
    this.rootView = rootView;
    this.state = state;
    this.stateProgress = stateProgress;
    this.stateRetry = stateRetry;
    this.stateText = stateText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewStateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewStateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets parent supply layout params without attaching; the explicit addView below
    // attaches only when attachToParent is true.
    View root = inflater.inflate(R.layout.view_state, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewStateBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast happens first, so a root that is not a LinearLayout fails with ClassCastException
      // before any child lookup.
      LinearLayout state = (LinearLayout) rootView;

      id = R.id.stateProgress;
      ProgressBar stateProgress = ViewBindings.findChildViewById(rootView, id);
      if (stateProgress == null) {
        break missingId;
      }

      id = R.id.stateRetry;
      TextView stateRetry = ViewBindings.findChildViewById(rootView, id);
      if (stateRetry == null) {
        break missingId;
      }

      id = R.id.stateText;
      TextView stateText = ViewBindings.findChildViewById(rootView, id);
      if (stateText == null) {
        break missingId;
      }

      return new ViewStateBinding((LinearLayout) rootView, state, stateProgress, stateRetry,
          stateText);
    }
    // Reached only through a break; id holds the ID of the first missing child, converted to its
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
