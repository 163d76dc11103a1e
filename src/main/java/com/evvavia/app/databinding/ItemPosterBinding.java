/*
 * Gives callers typed final fields for the views of R.layout.item_poster: a poster image in a
 * frame, two badge texts, a title and a subtitle. Each inflate overload inflates the layout,
 * optionally attaches it to a parent, and passes the root to bind. bind looks up every child by
 * id, then builds the instance through the private constructor or throws naming the first absent
 * id.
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
import com.evvavia.app.ui.common.PosterImageView;

public final class ItemPosterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView badgeCount;

  @NonNull
  public final TextView badgeNew;

  @NonNull
  public final PosterImageView poster;

  @NonNull
  public final FrameLayout posterBox;

  @NonNull
  public final TextView sub;

  @NonNull
  public final TextView title;

  private ItemPosterBinding(@NonNull LinearLayout rootView, @NonNull TextView badgeCount,
      @NonNull TextView badgeNew, @NonNull PosterImageView poster, @NonNull FrameLayout posterBox,
      @NonNull TextView sub, @NonNull TextView title) {
    this.rootView = rootView;
    this.badgeCount = badgeCount;
    this.badgeNew = badgeNew;
    this.poster = poster;
    this.posterBox = posterBox;
    this.sub = sub;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPosterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPosterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach false yields parent-matched LayoutParams and returns the
    // layout root itself; addView below performs any attaching, and it requires a non-null parent.
    View root = inflater.inflate(R.layout.item_poster, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Here the root is cast to LinearLayout only when the instance is built, after all lookups, so a
   * missing child is reported before a wrong root class would be.
   */
  @NonNull
  public static ItemPosterBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out to the error below.
    int id;
    missingId: {
      id = R.id.badgeCount;
      TextView badgeCount = ViewBindings.findChildViewById(rootView, id);
      if (badgeCount == null) {
        break missingId;
      }

      id = R.id.badgeNew;
      TextView badgeNew = ViewBindings.findChildViewById(rootView, id);
      if (badgeNew == null) {
        break missingId;
      }

      id = R.id.poster;
      // Assigning to PosterImageView casts the result; a view of another class under this id
      // throws ClassCastException instead of breaking out.
      PosterImageView poster = ViewBindings.findChildViewById(rootView, id);
      if (poster == null) {
        break missingId;
      }

      id = R.id.posterBox;
      FrameLayout posterBox = ViewBindings.findChildViewById(rootView, id);
      if (posterBox == null) {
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

      return new ItemPosterBinding((LinearLayout) rootView, badgeCount, badgeNew, poster, posterBox,
          sub, title);
    }
    // Example: if only sub is absent, badgeCount, badgeNew, poster and posterBox are found, id
    // stays R.id.sub at the break, and the message ends in id/sub.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
