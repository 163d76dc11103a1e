/*
 * Holds typed references to a friend row's avatar, selection checkbox, name and username after
 * resolving them by id under the row's root. Both inflate overloads create the row and pass it to
 * bind. bind checks the four ids in order and throws on the first one that is absent, so a binding
 * exists only for a complete row.
 */
package com.evvavia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvavia.app.R;

/**
 * Typed handles to the views of one friend row in the friend picker. Every field is set by bind
 * and is never null.
 */
public final class ItemFriendBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final CheckBox check;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView username;

  private ItemFriendBinding(@NonNull LinearLayout rootView, @NonNull ImageView avatar,
      @NonNull CheckBox check, @NonNull TextView name, @NonNull TextView username) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.check = check;
    this.name = name;
    this.username = username;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFriendBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, layout params declared on the row's root in XML are not applied, so the row
    // gets its container's defaults.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFriendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false here so the call returns the row and not the parent; the manual addView
    // afterward needs a non-null parent.
    View root = inflater.inflate(R.layout.item_friend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFriendBinding bind(@NonNull View rootView) {
    // The first missing view breaks out to the error below with its id.
    int id;
    missingId: {
      id = R.id.avatar;
      ImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.check;
      CheckBox check = ViewBindings.findChildViewById(rootView, id);
      if (check == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.username;
      TextView username = ViewBindings.findChildViewById(rootView, id);
      if (username == null) {
        break missingId;
      }

      // Reached only when all four lookups found a view; a root that is not a LinearLayout makes
      // this cast throw.
      return new ItemFriendBinding((LinearLayout) rootView, avatar, check, name, username);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
