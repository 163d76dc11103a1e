/*
 * Resolves the five views of a member row, including its accept and decline controls, to typed
 * fields under the row's root. The inflate overloads create the row from its layout and hand it to
 * bind, which can also wrap a row built elsewhere. bind checks the ids in a fixed order and stops
 * at the first missing one, so no binding is returned for a partial row.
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
 * Typed handles to the views of one room member row: avatar, name, state line and the host's
 * accept/decline buttons for join requests. Every field is set by bind and is never null.
 */
public final class ItemMemberBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView accept;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final TextView decline;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView status;

  private ItemMemberBinding(@NonNull LinearLayout rootView, @NonNull TextView accept,
      @NonNull ImageView avatar, @NonNull TextView decline, @NonNull TextView name,
      @NonNull TextView status) {
    this.rootView = rootView;
    this.accept = accept;
    this.avatar = avatar;
    this.decline = decline;
    this.name = name;
    this.status = status;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMemberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing attach as false keeps inflate returning the row rather than parent, and still lets
    // parent supply its layout params; attaching is done by hand below.
    View root = inflater.inflate(R.layout.item_member, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMemberBinding bind(@NonNull View rootView) {
    // The first missing view breaks out to the error below with its id.
    int id;
    // Lookups run accept, avatar, decline, name, status. If decline and status are both absent,
    // the error names decline, because the block exits there first.
    missingId: {
      id = R.id.accept;
      TextView accept = ViewBindings.findChildViewById(rootView, id);
      if (accept == null) {
        break missingId;
      }

      id = R.id.avatar;
      ImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.decline;
      TextView decline = ViewBindings.findChildViewById(rootView, id);
      if (decline == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.status;
      TextView status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      return new ItemMemberBinding((LinearLayout) rootView, accept, avatar, decline, name, status);
    }
    // getResourceName gives the full package:type/entry form of the id, and throws if the id
    // cannot be resolved.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
