/*
 * Maps one item_channel card to typed fields. inflate builds the card and calls bind, which finds
 * its three child views by id and passes them to the private constructor with the root cast to
 * FrameLayout. A missing view makes bind throw a NullPointerException naming its id, so a binding
 * is only returned complete.
 */
package com.evvavia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvavia.app.R;

/**
 * Typed handles to one channel card. The card's selected state marks the playing channel.
 */
public final class ItemChannelBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * A LinearLayout found by id, so a different view from the FrameLayout root.
   */
  @NonNull
  public final LinearLayout card;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final TextView name;

  private ItemChannelBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout card,
      @NonNull ImageView logo, @NonNull TextView name) {
    this.rootView = rootView;
    this.card = card;
    this.logo = logo;
    this.name = name;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChannelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChannelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root takes layout params from parent without being attached. Attaching happens below
    // only when asked, and needs parent to be non-null.
    View root = inflater.inflate(R.layout.item_channel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChannelBinding bind(@NonNull View rootView) {
    // Required views are looked up in order; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.card;
      LinearLayout card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      // Throws ClassCastException if the card's root is not a FrameLayout.
      return new ItemChannelBinding((FrameLayout) rootView, card, logo, name);
    }
    // With logo and name both missing, id is R.id.logo, the first of them looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
