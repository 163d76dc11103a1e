/*
 * Inflates or wraps the item_upcoming layout and exposes its countdown, date, platform, poster and
 * title views as non-null fields. Both inflate overloads end in bind, which checks every child
 * before the private constructor runs, so a built instance never holds a null view.
 */
package com.evvavia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvavia.app.R;
import com.evvavia.app.ui.common.PosterImageView;

/**
 * Typed handles to one upcoming movie card.
 */
public final class ItemUpcomingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView countdown;

  @NonNull
  public final TextView date;

  @NonNull
  public final TextView platform;

  @NonNull
  public final PosterImageView poster;

  @NonNull
  public final TextView title;

  private ItemUpcomingBinding(@NonNull LinearLayout rootView, @NonNull TextView countdown,
      @NonNull TextView date, @NonNull TextView platform, @NonNull PosterImageView poster,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.countdown = countdown;
    this.date = date;
    this.platform = platform;
    this.poster = poster;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemUpcomingBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root gets no layout params from a container and is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemUpcomingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached even when attaching is wanted, then added by hand; the parent,
    // if given, still supplies layout params. A true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.item_upcoming, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemUpcomingBinding bind(@NonNull View rootView) {
    // Required views are looked up in order; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.countdown;
      // Only the views below the root are searched, not the root itself.
      TextView countdown = ViewBindings.findChildViewById(rootView, id);
      if (countdown == null) {
        break missingId;
      }

      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.platform;
      TextView platform = ViewBindings.findChildViewById(rootView, id);
      if (platform == null) {
        break missingId;
      }

      id = R.id.poster;
      PosterImageView poster = ViewBindings.findChildViewById(rootView, id);
      if (poster == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // This is reached only when all five lookups succeed, and the cast requires the layout's
      // root to be a LinearLayout.
      return new ItemUpcomingBinding((LinearLayout) rootView, countdown, date, platform, poster,
          title);
    }
    // id holds the first missing view's id, for example R.id.date when countdown was found but
    // date was not, and is turned into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
