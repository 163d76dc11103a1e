/*
 * Turns an inflated latest-episode card into four typed views, image, num, sub and title, under a
 * LinearLayout root. inflate produces the view and passes it to bind. bind resolves every child or
 * throws, so a returned binding never lacks a view.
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

/**
 * Typed handles to one latest-episode card.
 */
public final class ItemLatestEpisodeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView num;

  @NonNull
  public final TextView sub;

  @NonNull
  public final TextView title;

  /**
   * Private. The fields are final and set once, here, from values bind has already null-checked.
   */
  private ItemLatestEpisodeBinding(@NonNull LinearLayout rootView, @NonNull ImageView image,
      @NonNull TextView num, @NonNull TextView sub, @NonNull TextView title) {
    this.rootView = rootView;
    this.image = image;
    this.num = num;
    this.sub = sub;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLatestEpisodeBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the card gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLatestEpisodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and adding the view separately keeps the parent's layout params while
    // leaving attachment to the flag. A null parent combined with true throws at addView.
    View root = inflater.inflate(R.layout.item_latest_episode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLatestEpisodeBinding bind(@NonNull View rootView) {
    // Required views are looked up in order; the first missing one is reported by its id.
    int id;
    // Each break skips the return while id is still set to the failing lookup. The end of the
    // block is reached only through a break.
    missingId: {
      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.num;
      TextView num = ViewBindings.findChildViewById(rootView, id);
      if (num == null) {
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

      // Throws ClassCastException if rootView is not a LinearLayout.
      return new ItemLatestEpisodeBinding((LinearLayout) rootView, image, num, sub, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
