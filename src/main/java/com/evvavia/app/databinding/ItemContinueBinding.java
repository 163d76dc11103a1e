/*
 * Maps one item_continue card to typed fields, including the app's own PosterImageView. inflate
 * builds the card and calls bind, which finds the five child views by id in alphabetical order and
 * only then calls the private constructor. The first missing view ends bind with a
 * NullPointerException naming its id.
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
import com.evvavia.app.ui.common.PosterImageView;

/**
 * Typed handles to one continue-watching card: poster, titles, label and progress bar.
 */
public final class ItemContinueBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView label;

  /**
   * Typed as the app's PosterImageView, so the layout must declare that class for this id.
   */
  @NonNull
  public final PosterImageView poster;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final TextView sub;

  @NonNull
  public final TextView title;

  private ItemContinueBinding(@NonNull LinearLayout rootView, @NonNull TextView label,
      @NonNull PosterImageView poster, @NonNull ProgressBar progress, @NonNull TextView sub,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.label = label;
    this.poster = poster;
    this.progress = progress;
    this.sub = sub;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemContinueBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemContinueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The card takes layout params from parent without being attached. addView below then attaches
    // it on request and throws if parent is null.
    View root = inflater.inflate(R.layout.item_continue, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemContinueBinding bind(@NonNull View rootView) {
    // Required views are looked up in order; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.poster;
      // findChildViewById returns the view under this id. Assigning it to PosterImageView throws
      // ClassCastException, not the missing-view error, if the layout declares another class.
      PosterImageView poster = ViewBindings.findChildViewById(rootView, id);
      if (poster == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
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

      // Throws ClassCastException if the card's root is not a LinearLayout.
      return new ItemContinueBinding((LinearLayout) rootView, label, poster, progress, sub, title);
    }
    // For example, if progress and title were both missing, id would be R.id.progress, since
    // lookups run label, poster, progress, sub, title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
