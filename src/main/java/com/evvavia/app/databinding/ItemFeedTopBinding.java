/*
 * Turns the inflated header views into four typed fields, composer, meAvatar, rooms and roomsBox,
 * on a LinearLayout root. Both inflate overloads hand the new view to bind. bind resolves all four
 * children and either returns them together or throws, naming the first absent id.
 */
package com.evvavia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvavia.app.R;

/**
 * Binding for the feed's header row: the composer line and the open watch rooms.
 */
public final class ItemFeedTopBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout composer;

  @NonNull
  public final ImageView meAvatar;

  /**
   * bind only locates this RecyclerView and sets nothing on it; no adapter or layout manager is
   * attached here.
   */
  @NonNull
  public final RecyclerView rooms;

  @NonNull
  public final LinearLayout roomsBox;

  private ItemFeedTopBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout composer,
      @NonNull ImageView meAvatar, @NonNull RecyclerView rooms, @NonNull LinearLayout roomsBox) {
    this.rootView = rootView;
    this.composer = composer;
    this.meAvatar = meAvatar;
    this.rooms = rooms;
    this.roomsBox = roomsBox;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFeedTopBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): the header is returned detached, with no
    // parent to supply layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFeedTopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here, and the addView below does the attaching.
    // attachToParent true with a null parent therefore throws NullPointerException.
    View root = inflater.inflate(R.layout.item_feed_top, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFeedTopBinding bind(@NonNull View rootView) {
    // Required views are looked up in order; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.composer;
      LinearLayout composer = ViewBindings.findChildViewById(rootView, id);
      if (composer == null) {
        break missingId;
      }

      id = R.id.meAvatar;
      ImageView meAvatar = ViewBindings.findChildViewById(rootView, id);
      if (meAvatar == null) {
        break missingId;
      }

      id = R.id.rooms;
      RecyclerView rooms = ViewBindings.findChildViewById(rootView, id);
      if (rooms == null) {
        break missingId;
      }

      id = R.id.roomsBox;
      LinearLayout roomsBox = ViewBindings.findChildViewById(rootView, id);
      if (roomsBox == null) {
        break missingId;
      }

      // Reached only when all four lookups returned non-null; the cast requires a LinearLayout
      // root.
      return new ItemFeedTopBinding((LinearLayout) rootView, composer, meAvatar, rooms, roomsBox);
    }
    // id is the last value assigned, which is the failing lookup. If roomsBox alone were absent,
    // the message would end in id/roomsBox.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
