/*
 * Gives callers typed final fields for the views of R.layout.item_post. Either inflate overload
 * inflates that layout, adds the result to a parent if asked, and passes the root to bind. bind
 * finds each child field by its R.id under the root, builds the instance through the private
 * constructor, and throws as soon as an id is absent. The root LinearLayout is returned by getRoot
 * and is also stored as the card field, so both refer to one object. All fields are final and set
 * once, in the constructor.
 */
package com.evvavia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvavia.app.R;
import com.evvavia.app.ui.common.PosterImageView;

public final class ItemPostBinding implements ViewBinding {
  /**
   * Private and returned only through getRoot; typed LinearLayout because bind casts the inflated
   * root to that class before storing it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView avatar;

  /**
   * Not looked up by id: bind assigns the root view itself here, so card and getRoot() are the
   * same LinearLayout and any change made through card (padding, visibility, listeners) applies to
   * the whole item.
   */
  @NonNull
  public final LinearLayout card;

  @NonNull
  public final TextView comment;

  @NonNull
  public final TextView content;

  @NonNull
  public final LinearLayout countsRow;

  @NonNull
  public final TextView hate;

  @NonNull
  public final TextView hiddenNote;

  @NonNull
  public final LinearLayout images;

  @NonNull
  public final TextView love;

  @NonNull
  public final TextView meta;

  @NonNull
  public final ImageButton more;

  @NonNull
  public final TextView name;

  @NonNull
  public final ImageView origAvatar;

  @NonNull
  public final TextView origContent;

  @NonNull
  public final LinearLayout origImages;

  @NonNull
  public final TextView origName;

  @NonNull
  public final LinearLayout origWho;

  @NonNull
  public final TextView otherCounts;

  @NonNull
  public final TextView reactCounts;

  @NonNull
  public final TextView share;

  @NonNull
  public final LinearLayout shareBox;

  @NonNull
  public final TextView thank;

  @NonNull
  public final LinearLayout watchCard;

  @NonNull
  public final TextView watchJoin;

  @NonNull
  public final TextView watchKind;

  @NonNull
  public final TextView watchOpen;

  @NonNull
  public final TextView watchState;

  @NonNull
  public final TextView watchTags;

  @NonNull
  public final PosterImageView watchThumb;

  @NonNull
  public final FrameLayout watchThumbBox;

  @NonNull
  public final TextView watchTitle;

  @NonNull
  public final LinearLayout who;

  private ItemPostBinding(@NonNull LinearLayout rootView, @NonNull ImageView avatar,
      @NonNull LinearLayout card, @NonNull TextView comment, @NonNull TextView content,
      @NonNull LinearLayout countsRow, @NonNull TextView hate, @NonNull TextView hiddenNote,
      @NonNull LinearLayout images, @NonNull TextView love, @NonNull TextView meta,
      @NonNull ImageButton more, @NonNull TextView name, @NonNull ImageView origAvatar,
      @NonNull TextView origContent, @NonNull LinearLayout origImages, @NonNull TextView origName,
      @NonNull LinearLayout origWho, @NonNull TextView otherCounts, @NonNull TextView reactCounts,
      @NonNull TextView share, @NonNull LinearLayout shareBox, @NonNull TextView thank,
      @NonNull LinearLayout watchCard, @NonNull TextView watchJoin, @NonNull TextView watchKind,
      @NonNull TextView watchOpen, @NonNull TextView watchState, @NonNull TextView watchTags,
      @NonNull PosterImageView watchThumb, @NonNull FrameLayout watchThumbBox,
      @NonNull TextView watchTitle, @NonNull LinearLayout who) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.card = card;
    this.comment = comment;
    this.content = content;
    this.countsRow = countsRow;
    this.hate = hate;
    this.hiddenNote = hiddenNote;
    this.images = images;
    this.love = love;
    this.meta = meta;
    this.more = more;
    this.name = name;
    this.origAvatar = origAvatar;
    this.origContent = origContent;
    this.origImages = origImages;
    this.origName = origName;
    this.origWho = origWho;
    this.otherCounts = otherCounts;
    this.reactCounts = reactCounts;
    this.share = share;
    this.shareBox = shareBox;
    this.thank = thank;
    this.watchCard = watchCard;
    this.watchJoin = watchJoin;
    this.watchKind = watchKind;
    this.watchOpen = watchOpen;
    this.watchState = watchState;
    this.watchTags = watchTags;
    this.watchThumb = watchThumb;
    this.watchThumbBox = watchThumbBox;
    this.watchTitle = watchTitle;
    this.who = who;
  }

  /**
   * Satisfies the ViewBinding contract; this is the view to place in a parent or return from an
   * adapter, not any of the child fields.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent the inflater has nothing to build LayoutParams from, so the layout_ attributes
   * on the root tag of item_post are not applied until the view is added to a container.
   */
  @NonNull
  public static ItemPostBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed but attach is always false: the inflater still uses the parent to build
    // matching LayoutParams, and the call returns the layout root rather than the parent, which is
    // the view bind must receive. Attaching is done separately below.
    View root = inflater.inflate(R.layout.item_post, parent, false);
    // When attachToParent is true the parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the optional addView, so if a required child is missing the exception is
    // thrown with the root already in the parent.
    return bind(root);
  }

  /**
   * Accepts any view already inflated from item_post. The root must be a LinearLayout, and each
   * child is searched for among the root's descendants, not the root itself.
   */
  @NonNull
  public static ItemPostBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out to the error below.
    int id;
    // Example: if the layout lacked hiddenNote, the lookups for avatar through hate succeed, id is
    // then set to R.id.hiddenNote, the lookup returns null and the break skips the return, leaving
    // id on that value for the error message.
    missingId: {
      id = R.id.avatar;
      // The generic lookup result is cast to the declared type on assignment, so a view that has
      // the right id but a different widget class throws ClassCastException here instead of taking
      // the missing-view path.
      ImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      // The root cast happens after the avatar lookup: a non-ViewGroup root finds no avatar and
      // reports it as missing, while a ViewGroup root of another class fails here with
      // ClassCastException.
      LinearLayout card = (LinearLayout) rootView;

      id = R.id.comment;
      TextView comment = ViewBindings.findChildViewById(rootView, id);
      if (comment == null) {
        break missingId;
      }

      id = R.id.content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.countsRow;
      LinearLayout countsRow = ViewBindings.findChildViewById(rootView, id);
      if (countsRow == null) {
        break missingId;
      }

      id = R.id.hate;
      TextView hate = ViewBindings.findChildViewById(rootView, id);
      if (hate == null) {
        break missingId;
      }

      id = R.id.hiddenNote;
      TextView hiddenNote = ViewBindings.findChildViewById(rootView, id);
      if (hiddenNote == null) {
        break missingId;
      }

      id = R.id.images;
      LinearLayout images = ViewBindings.findChildViewById(rootView, id);
      if (images == null) {
        break missingId;
      }

      id = R.id.love;
      TextView love = ViewBindings.findChildViewById(rootView, id);
      if (love == null) {
        break missingId;
      }

      id = R.id.meta;
      TextView meta = ViewBindings.findChildViewById(rootView, id);
      if (meta == null) {
        break missingId;
      }

      id = R.id.more;
      ImageButton more = ViewBindings.findChildViewById(rootView, id);
      if (more == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.origAvatar;
      ImageView origAvatar = ViewBindings.findChildViewById(rootView, id);
      if (origAvatar == null) {
        break missingId;
      }

      id = R.id.origContent;
      TextView origContent = ViewBindings.findChildViewById(rootView, id);
      if (origContent == null) {
        break missingId;
      }

      id = R.id.origImages;
      LinearLayout origImages = ViewBindings.findChildViewById(rootView, id);
      if (origImages == null) {
        break missingId;
      }

      id = R.id.origName;
      TextView origName = ViewBindings.findChildViewById(rootView, id);
      if (origName == null) {
        break missingId;
      }

      id = R.id.origWho;
      LinearLayout origWho = ViewBindings.findChildViewById(rootView, id);
      if (origWho == null) {
        break missingId;
      }

      id = R.id.otherCounts;
      TextView otherCounts = ViewBindings.findChildViewById(rootView, id);
      if (otherCounts == null) {
        break missingId;
      }

      id = R.id.reactCounts;
      TextView reactCounts = ViewBindings.findChildViewById(rootView, id);
      if (reactCounts == null) {
        break missingId;
      }

      id = R.id.share;
      TextView share = ViewBindings.findChildViewById(rootView, id);
      if (share == null) {
        break missingId;
      }

      id = R.id.shareBox;
      LinearLayout shareBox = ViewBindings.findChildViewById(rootView, id);
      if (shareBox == null) {
        break missingId;
      }

      id = R.id.thank;
      TextView thank = ViewBindings.findChildViewById(rootView, id);
      if (thank == null) {
        break missingId;
      }

      id = R.id.watchCard;
      LinearLayout watchCard = ViewBindings.findChildViewById(rootView, id);
      if (watchCard == null) {
        break missingId;
      }

      id = R.id.watchJoin;
      TextView watchJoin = ViewBindings.findChildViewById(rootView, id);
      if (watchJoin == null) {
        break missingId;
      }

      id = R.id.watchKind;
      TextView watchKind = ViewBindings.findChildViewById(rootView, id);
      if (watchKind == null) {
        break missingId;
      }

      id = R.id.watchOpen;
      TextView watchOpen = ViewBindings.findChildViewById(rootView, id);
      if (watchOpen == null) {
        break missingId;
      }

      id = R.id.watchState;
      TextView watchState = ViewBindings.findChildViewById(rootView, id);
      if (watchState == null) {
        break missingId;
      }

      id = R.id.watchTags;
      TextView watchTags = ViewBindings.findChildViewById(rootView, id);
      if (watchTags == null) {
        break missingId;
      }

      id = R.id.watchThumb;
      // PosterImageView is the only custom view class in this layout; a plain ImageView under this
      // id would fail the cast on assignment rather than return null.
      PosterImageView watchThumb = ViewBindings.findChildViewById(rootView, id);
      if (watchThumb == null) {
        break missingId;
      }

      id = R.id.watchThumbBox;
      FrameLayout watchThumbBox = ViewBindings.findChildViewById(rootView, id);
      if (watchThumbBox == null) {
        break missingId;
      }

      id = R.id.watchTitle;
      TextView watchTitle = ViewBindings.findChildViewById(rootView, id);
      if (watchTitle == null) {
        break missingId;
      }

      id = R.id.who;
      LinearLayout who = ViewBindings.findChildViewById(rootView, id);
      if (who == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order exactly; many are TextView, so
      // swapping two of them still compiles but binds the wrong views. The root cast here cannot
      // fail because the same cast already passed when card was set.
      return new ItemPostBinding((LinearLayout) rootView, avatar, card, comment, content,
          countsRow, hate, hiddenNote, images, love, meta, more, name, origAvatar, origContent,
          origImages, origName, origWho, otherCounts, reactCounts, share, shareBox, thank,
          watchCard, watchJoin, watchKind, watchOpen, watchState, watchTags, watchThumb,
          watchThumbBox, watchTitle, who);
    }
    // id still holds the last value assigned, which is the one whose lookup returned null;
    // getResourceName turns it into the package:type/entry form, for example ending in
    // id/hiddenNote for the case above.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing required view stops binding with this exception; bind never returns a partly
    // filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
