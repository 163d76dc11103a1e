/*
 * Wraps an inflated episode-row layout in an object that holds five typed child views, so callers
 * use fields instead of repeated id lookups. Both inflate overloads end in bind, which also
 * accepts a view inflated elsewhere. bind either returns a fully populated binding or throws, so
 * no field is left null.
 */
package com.evvavia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvavia.app.R;

/**
 * Typed handles to one episode row. The row's selected state marks the episode being watched.
 */
public final class ItemEpisodeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView num;

  @NonNull
  public final LinearLayout row;

  @NonNull
  public final TextView state;

  @NonNull
  public final TextView sub;

  @NonNull
  public final TextView title;

  /**
   * Private, so every instance comes from bind after all five lookups have succeeded.
   */
  private ItemEpisodeBinding(@NonNull FrameLayout rootView, @NonNull TextView num,
      @NonNull LinearLayout row, @NonNull TextView state, @NonNull TextView sub,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.num = num;
    this.row = row;
    this.state = state;
    this.sub = sub;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEpisodeBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build layout params from, so the root's
    // layout_ attributes from the XML are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEpisodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the parent shape the root's layout params without adding the
    // view. attachToParent true therefore needs a non-null parent, or addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.item_episode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEpisodeBinding bind(@NonNull View rootView) {
    // Required views are looked up in order; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.num;
      TextView num = ViewBindings.findChildViewById(rootView, id);
      if (num == null) {
        break missingId;
      }

      id = R.id.row;
      LinearLayout row = ViewBindings.findChildViewById(rootView, id);
      if (row == null) {
        break missingId;
      }

      id = R.id.state;
      TextView state = ViewBindings.findChildViewById(rootView, id);
      if (state == null) {
        break missingId;
      }

      id = R.id.sub;
      TextView sub = ViewBindings.findChildViewById(rootView, id);
      if (sub == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast needs rootView to be a FrameLayout; any other root type throws
      // ClassCastException.
      return new ItemEpisodeBinding((FrameLayout) rootView, num, row, state, sub, title);
    }
    // id still holds the lookup that failed. For example, a layout lacking title reaches here with
    // R.id.title, and the message ends in com.evvavia.app:id/title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
