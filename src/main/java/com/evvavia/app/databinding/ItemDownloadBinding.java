/*
 * Maps one item_download row to typed fields for its nine child views, including a PosterImageView
 * and a ProgressBar. inflate builds the row and calls bind, which looks up each view by id in
 * alphabetical order of id name. bind calls the private constructor only when all nine are found.
 * The first lookup that fails exits a labeled block, and the code after it throws a
 * NullPointerException carrying that id's resource name, so no binding is returned with a missing
 * view.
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
 * Typed handles to one downloads row: poster, texts, status with progress, and its play and delete
 * buttons.
 */
public final class ItemDownloadBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView date;

  /**
   * Like play and kindIcon, a TextView rather than an image view, and looked up and cast as one.
   */
  @NonNull
  public final TextView delete;

  @NonNull
  public final TextView kindIcon;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView play;

  @NonNull
  public final PosterImageView poster;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final TextView status;

  @NonNull
  public final TextView sub;

  /**
   * Parameters come in the same alphabetical order as the lookups in bind.
   */
  private ItemDownloadBinding(@NonNull LinearLayout rootView, @NonNull TextView date,
      @NonNull TextView delete, @NonNull TextView kindIcon, @NonNull TextView name,
      @NonNull TextView play, @NonNull PosterImageView poster, @NonNull ProgressBar progress,
      @NonNull TextView status, @NonNull TextView sub) {
    this.rootView = rootView;
    this.date = date;
    this.delete = delete;
    this.kindIcon = kindIcon;
    this.name = name;
    this.play = play;
    this.poster = poster;
    this.progress = progress;
    this.status = status;
    this.sub = sub;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDownloadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDownloadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The row takes layout params from parent but is not attached here. addView below does that on
    // request and needs parent to be non-null.
    View root = inflater.inflate(R.layout.item_download, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDownloadBinding bind(@NonNull View rootView) {
    // Required views are looked up in order; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.delete;
      TextView delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.kindIcon;
      TextView kindIcon = ViewBindings.findChildViewById(rootView, id);
      if (kindIcon == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.play;
      TextView play = ViewBindings.findChildViewById(rootView, id);
      if (play == null) {
        break missingId;
      }

      id = R.id.poster;
      // Assigning the generic lookup to PosterImageView throws ClassCastException, not the
      // missing-view error, if the layout declares another class for this id.
      PosterImageView poster = ViewBindings.findChildViewById(rootView, id);
      if (poster == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.status;
      TextView status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      id = R.id.sub;
      TextView sub = ViewBindings.findChildViewById(rootView, id);
      if (sub == null) {
        break missingId;
      }

      // Throws ClassCastException if the row's root is not a LinearLayout.
      return new ItemDownloadBinding((LinearLayout) rootView, date, delete, kindIcon, name, play,
          poster, progress, status, sub);
    }
    // For example, with status and play both missing, id holds R.id.play, since play is looked up
    // before status.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
