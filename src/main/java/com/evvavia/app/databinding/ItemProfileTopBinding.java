/*
 * Gives callers typed final fields for the views of R.layout.item_profile_top: two images, text
 * fields and two TextView-typed buttons. The inflate overloads inflate that layout, optionally add
 * it to a parent, and pass the root to bind. bind finds each child by id among the root's
 * descendants, then either builds the instance through the private constructor or throws an
 * exception naming the first id it could not find. getRoot returns the root LinearLayout.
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

public final class ItemProfileTopBinding implements ViewBinding {
  /**
   * Set only from bind's cast of the inflated root; exposed through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final TextView bio;

  @NonNull
  public final ImageView cover;

  @NonNull
  public final TextView friendsCount;

  @NonNull
  public final TextView joined;

  @NonNull
  public final TextView mainBtn;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView postsCount;

  @NonNull
  public final TextView postsTitle;

  @NonNull
  public final TextView secondBtn;

  @NonNull
  public final TextView username;

  /**
   * Nine of the eleven child parameters are TextView, so the argument order in bind must match
   * this list exactly; a swap compiles but wires, for example, postsCount to the postsTitle field.
   */
  private ItemProfileTopBinding(@NonNull LinearLayout rootView, @NonNull ImageView avatar,
      @NonNull TextView bio, @NonNull ImageView cover, @NonNull TextView friendsCount,
      @NonNull TextView joined, @NonNull TextView mainBtn, @NonNull TextView name,
      @NonNull TextView postsCount, @NonNull TextView postsTitle, @NonNull TextView secondBtn,
      @NonNull TextView username) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.bio = bio;
    this.cover = cover;
    this.friendsCount = friendsCount;
    this.joined = joined;
    this.mainBtn = mainBtn;
    this.name = name;
    this.postsCount = postsCount;
    this.postsTitle = postsTitle;
    this.secondBtn = secondBtn;
    this.username = username;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Return this root, not a child field, when adding the item to a container.
    return rootView;
  }

  @NonNull
  public static ItemProfileTopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemProfileTopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is supplied for LayoutParams generation while attach stays false, so the call
    // returns the layout root, which bind needs; attaching, when asked for, happens through
    // addView below.
    View root = inflater.inflate(R.layout.item_profile_top, parent, false);
    // attachToParent set to true needs a non-null parent, since addView is called on it without a
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a LinearLayout inflated from item_profile_top; mainBtn and secondBtn are
   * looked up as TextView, so the layout must not declare them as a class outside TextView's
   * hierarchy.
   */
  @NonNull
  public static ItemProfileTopBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out to the error below.
    int id;
    // Example: if cover is absent, avatar and bio are found, id becomes R.id.cover, the lookup
    // returns null, and the break jumps past the return with id still on that value.
    missingId: {
      id = R.id.avatar;
      ImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.bio;
      TextView bio = ViewBindings.findChildViewById(rootView, id);
      if (bio == null) {
        break missingId;
      }

      id = R.id.cover;
      ImageView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.friendsCount;
      TextView friendsCount = ViewBindings.findChildViewById(rootView, id);
      if (friendsCount == null) {
        break missingId;
      }

      id = R.id.joined;
      TextView joined = ViewBindings.findChildViewById(rootView, id);
      if (joined == null) {
        break missingId;
      }

      id = R.id.mainBtn;
      TextView mainBtn = ViewBindings.findChildViewById(rootView, id);
      if (mainBtn == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.postsCount;
      TextView postsCount = ViewBindings.findChildViewById(rootView, id);
      if (postsCount == null) {
        break missingId;
      }

      id = R.id.postsTitle;
      TextView postsTitle = ViewBindings.findChildViewById(rootView, id);
      if (postsTitle == null) {
        break missingId;
      }

      id = R.id.secondBtn;
      TextView secondBtn = ViewBindings.findChildViewById(rootView, id);
      if (secondBtn == null) {
        break missingId;
      }

      id = R.id.username;
      TextView username = ViewBindings.findChildViewById(rootView, id);
      if (username == null) {
        break missingId;
      }

      // The root is cast here, after every lookup, so a wrong root class surfaces as
      // ClassCastException only when all children were found.
      return new ItemProfileTopBinding((LinearLayout) rootView, avatar, bio, cover, friendsCount,
          joined, mainBtn, name, postsCount, postsTitle, secondBtn, username);
    }
    // getResourceName maps the failing id to its package:type/entry name, such as one ending in
    // id/cover in the example above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
