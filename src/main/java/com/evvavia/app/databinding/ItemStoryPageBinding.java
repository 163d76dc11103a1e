/*
 * Gathers twelve child views of an inflated story page, from bar and pic to the media3 PlayerView
 * video and the counter texts, into final fields under a FrameLayout root. Both inflate overloads
 * hand the view to bind, which also works on a page inflated elsewhere. bind returns only when all
 * twelve ids resolve and otherwise throws with the first missing one. No view, including the
 * player, is configured here.
 */
package com.evvavia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.media3.ui.PlayerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvavia.app.R;

/**
 * Typed handles to the views of the item_story_page layout, one page of the stories viewer. Every
 * field is set by bind and is never null.
 */
public final class ItemStoryPageBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ProgressBar bar;

  @NonNull
  public final TextView commentCount;

  @NonNull
  public final TextView hint;

  @NonNull
  public final TextView like;

  @NonNull
  public final TextView likeCount;

  @NonNull
  public final ImageView pic;

  @NonNull
  public final LinearLayout side;

  @NonNull
  public final TextView skip;

  @NonNull
  public final TextView sound;

  @NonNull
  public final TextView tag;

  /**
   * bind only finds this PlayerView and attaches no Player to it.
   */
  @NonNull
  public final PlayerView video;

  @NonNull
  public final TextView views;

  /**
   * Private. Arguments arrive in bind's alphabetical lookup order, so adding a view means
   * inserting it at the matching position in both places.
   */
  private ItemStoryPageBinding(@NonNull FrameLayout rootView, @NonNull ProgressBar bar,
      @NonNull TextView commentCount, @NonNull TextView hint, @NonNull TextView like,
      @NonNull TextView likeCount, @NonNull ImageView pic, @NonNull LinearLayout side,
      @NonNull TextView skip, @NonNull TextView sound, @NonNull TextView tag,
      @NonNull PlayerView video, @NonNull TextView views) {
    this.rootView = rootView;
    this.bar = bar;
    this.commentCount = commentCount;
    this.hint = hint;
    this.like = like;
    this.likeCount = likeCount;
    this.pic = pic;
    this.side = side;
    this.skip = skip;
    this.sound = sound;
    this.tag = tag;
    this.video = video;
    this.views = views;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemStoryPageBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attach: the page is returned detached and without container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemStoryPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent false keeps the inflater from attaching. The page is added below only when
    // asked, and a null parent there throws NullPointerException.
    View root = inflater.inflate(R.layout.item_story_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemStoryPageBinding bind(@NonNull View rootView) {
    // id is reassigned before every lookup so that, after a break, it holds the one that failed.
    int id;
    // Each break jumps past the return to the throw. For example, a layout lacking skip and video
    // stops at skip, the earlier check, and never looks up sound or anything after it.
    missingId: {
      id = R.id.bar;
      ProgressBar bar = ViewBindings.findChildViewById(rootView, id);
      if (bar == null) {
        break missingId;
      }

      id = R.id.commentCount;
      TextView commentCount = ViewBindings.findChildViewById(rootView, id);
      if (commentCount == null) {
        break missingId;
      }

      id = R.id.hint;
      TextView hint = ViewBindings.findChildViewById(rootView, id);
      if (hint == null) {
        break missingId;
      }

      id = R.id.like;
      TextView like = ViewBindings.findChildViewById(rootView, id);
      if (like == null) {
        break missingId;
      }

      id = R.id.likeCount;
      TextView likeCount = ViewBindings.findChildViewById(rootView, id);
      if (likeCount == null) {
        break missingId;
      }

      id = R.id.pic;
      ImageView pic = ViewBindings.findChildViewById(rootView, id);
      if (pic == null) {
        break missingId;
      }

      id = R.id.side;
      LinearLayout side = ViewBindings.findChildViewById(rootView, id);
      if (side == null) {
        break missingId;
      }

      id = R.id.skip;
      TextView skip = ViewBindings.findChildViewById(rootView, id);
      if (skip == null) {
        break missingId;
      }

      id = R.id.sound;
      TextView sound = ViewBindings.findChildViewById(rootView, id);
      if (sound == null) {
        break missingId;
      }

      id = R.id.tag;
      TextView tag = ViewBindings.findChildViewById(rootView, id);
      if (tag == null) {
        break missingId;
      }

      // video is the eleventh of twelve checks, so its absence is reported only if the ten views
      // before it were all found.
      id = R.id.video;
      PlayerView video = ViewBindings.findChildViewById(rootView, id);
      if (video == null) {
        break missingId;
      }

      id = R.id.views;
      TextView views = ViewBindings.findChildViewById(rootView, id);
      if (views == null) {
        break missingId;
      }

      // Needs a FrameLayout root; any other type throws ClassCastException.
      return new ItemStoryPageBinding((FrameLayout) rootView, bar, commentCount, hint, like,
          likeCount, pic, side, skip, sound, tag, video, views);
    }
    // Turns the int id into a name such as com.evvavia.app:id/views for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
