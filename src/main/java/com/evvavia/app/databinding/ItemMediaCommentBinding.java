/*
 * Collects the seven child views of an inflated comment row, avatar, avatarBox, delete, initial,
 * name, text and when, into final fields under a LinearLayout root. Both inflate overloads end in
 * bind, which returns only when every id is found and otherwise throws with the first missing one.
 * Nothing here sets text, images or visibility.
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
 * Typed handles to one comment row of a movie, series or story. The initial shows through when
 * the avatar is empty.
 */
public final class ItemMediaCommentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView avatar;

  /**
   * avatarBox is looked up by its own id, separate from avatar, so both must exist in the layout.
   */
  @NonNull
  public final FrameLayout avatarBox;

  @NonNull
  public final TextView delete;

  @NonNull
  public final TextView initial;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView text;

  @NonNull
  public final TextView when;

  /**
   * Private. The parameter order matches bind's lookup order, which is alphabetical by id name.
   */
  private ItemMediaCommentBinding(@NonNull LinearLayout rootView, @NonNull ImageView avatar,
      @NonNull FrameLayout avatarBox, @NonNull TextView delete, @NonNull TextView initial,
      @NonNull TextView name, @NonNull TextView text, @NonNull TextView when) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.avatarBox = avatarBox;
    this.delete = delete;
    this.initial = initial;
    this.name = name;
    this.text = text;
    this.when = when;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMediaCommentBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent and false, which gives a detached row with no container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMediaCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, only shapes layout params. attachToParent true adds the row afterwards
    // and requires parent to be non-null.
    View root = inflater.inflate(R.layout.item_media_comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMediaCommentBinding bind(@NonNull View rootView) {
    // Required views are looked up in order; the first missing one is reported by its id.
    int id;
    // A layout missing both delete and when reports delete, since delete is checked first of the
    // seven.
    missingId: {
      id = R.id.avatar;
      ImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.avatarBox;
      FrameLayout avatarBox = ViewBindings.findChildViewById(rootView, id);
      if (avatarBox == null) {
        break missingId;
      }

      id = R.id.delete;
      TextView delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.initial;
      TextView initial = ViewBindings.findChildViewById(rootView, id);
      if (initial == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.when;
      TextView when = ViewBindings.findChildViewById(rootView, id);
      if (when == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root, or it throws ClassCastException.
      return new ItemMediaCommentBinding((LinearLayout) rootView, avatar, avatarBox, delete,
          initial, name, text, when);
    }
    // getResourceName turns the int id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
