/*
 * Holds typed references to the top bar views: the back and topAction images and the topTitle
 * text, under a LinearLayout root that is also exposed as topbar. inflate builds
 * R.layout.view_topbar and delegates to bind. bind looks up the three children in order and
 * throws, naming the first absent ID.
 */
package com.evvavia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvavia.app.R;

public final class ViewTopbarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final ImageView topAction;

  @NonNull
  public final TextView topTitle;

  /**
   * Refers to the root view itself, the same object that getRoot returns.
   */
  @NonNull
  public final LinearLayout topbar;

  private ViewTopbarBinding(@NonNull LinearLayout rootView, @NonNull ImageView back,
      @NonNull ImageView topAction, @NonNull TextView topTitle, @NonNull LinearLayout topbar) {
    this.rootView = rootView;
    this.back = back;
    this.topAction = topAction;
    this.topTitle = topTitle;
    this.topbar = topbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTopbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTopbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the tree itself; when attachToParent is true, the root is added
    // to parent after inflation and before binding.
    View root = inflater.inflate(R.layout.view_topbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTopbarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in the order back, topAction, topTitle; id is updated before each one, so the
      // failure path reports the view that was absent.
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.topAction;
      ImageView topAction = ViewBindings.findChildViewById(rootView, id);
      if (topAction == null) {
        break missingId;
      }

      id = R.id.topTitle;
      TextView topTitle = ViewBindings.findChildViewById(rootView, id);
      if (topTitle == null) {
        break missingId;
      }

      // Unlike in the other bindings, the root cast comes last here, so a non-LinearLayout root
      // throws ClassCastException only once all three children were found.
      LinearLayout topbar = (LinearLayout) rootView;

      return new ViewTopbarBinding((LinearLayout) rootView, back, topAction, topTitle, topbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
