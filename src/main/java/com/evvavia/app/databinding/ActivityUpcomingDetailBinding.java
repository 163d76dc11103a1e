/*
 * Binds the upcoming-item detail layout: a LinearLayout root with a backdrop image, a
 * PosterImageView, text views for title, date, platform, countdown and its label, story, cast and
 * share, two LinearLayout boxes, and a nested top bar binding. inflate builds the view tree and
 * passes the root to bind. bind resolves each child by id in field order and wraps the top bar
 * view in ViewTopbarBinding. It returns the complete binding or throws a NullPointerException
 * naming the first absent id.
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
import com.evvavia.app.ui.common.PosterImageView;

public final class ActivityUpcomingDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView backdrop;

  @NonNull
  public final TextView cast;

  @NonNull
  public final LinearLayout castBox;

  @NonNull
  public final TextView countdown;

  @NonNull
  public final TextView countdownLabel;

  @NonNull
  public final TextView date;

  @NonNull
  public final TextView platform;

  /**
   * Typed as the app's PosterImageView. If the view with this id is of another class, bind fails
   * with ClassCastException when the looked-up view is assigned.
   */
  @NonNull
  public final PosterImageView poster;

  @NonNull
  public final TextView share;

  @NonNull
  public final TextView story;

  @NonNull
  public final LinearLayout storyBox;

  @NonNull
  public final TextView title;

  /**
   * Holds a ViewTopbarBinding built over the child view with this id, so the top bar's own views
   * are reached through it.
   */
  @NonNull
  public final ViewTopbarBinding top;

  /**
   * Private; bind supplies every argument only after checking each one for null.
   */
  private ActivityUpcomingDetailBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView backdrop, @NonNull TextView cast, @NonNull LinearLayout castBox,
      @NonNull TextView countdown, @NonNull TextView countdownLabel, @NonNull TextView date,
      @NonNull TextView platform, @NonNull PosterImageView poster, @NonNull TextView share,
      @NonNull TextView story, @NonNull LinearLayout storyBox, @NonNull TextView title,
      @NonNull ViewTopbarBinding top) {
    this.rootView = rootView;
    this.backdrop = backdrop;
    this.cast = cast;
    this.castBox = castBox;
    this.countdown = countdown;
    this.countdownLabel = countdownLabel;
    this.date = date;
    this.platform = platform;
    this.poster = poster;
    this.share = share;
    this.story = story;
    this.storyBox = storyBox;
    this.title = title;
    this.top = top;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUpcomingDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUpcomingDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false because true would make the inflater return parent, and bind would
    // then look for children under the wrong view.
    View root = inflater.inflate(R.layout.activity_upcoming_detail, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true; a null parent throws here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUpcomingDetailBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The thirteen lookups run in field order, from backdrop to top. If storyBox and title are
    // both absent, the block exits at storyBox with id set to R.id.storyBox, so title is never
    // checked.
    missingId: {
      id = R.id.backdrop;
      ImageView backdrop = ViewBindings.findChildViewById(rootView, id);
      if (backdrop == null) {
        break missingId;
      }

      id = R.id.cast;
      TextView cast = ViewBindings.findChildViewById(rootView, id);
      if (cast == null) {
        break missingId;
      }

      id = R.id.castBox;
      LinearLayout castBox = ViewBindings.findChildViewById(rootView, id);
      if (castBox == null) {
        break missingId;
      }

      id = R.id.countdown;
      TextView countdown = ViewBindings.findChildViewById(rootView, id);
      if (countdown == null) {
        break missingId;
      }

      id = R.id.countdownLabel;
      TextView countdownLabel = ViewBindings.findChildViewById(rootView, id);
      if (countdownLabel == null) {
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

      id = R.id.share;
      TextView share = ViewBindings.findChildViewById(rootView, id);
      if (share == null) {
        break missingId;
      }

      id = R.id.story;
      TextView story = ViewBindings.findChildViewById(rootView, id);
      if (story == null) {
        break missingId;
      }

      id = R.id.storyBox;
      LinearLayout storyBox = ViewBindings.findChildViewById(rootView, id);
      if (storyBox == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.top;
      View top = ViewBindings.findChildViewById(rootView, id);
      if (top == null) {
        break missingId;
      }
      // Built only after top has passed its null check, so ViewTopbarBinding.bind never receives
      // null.
      ViewTopbarBinding binding_top = ViewTopbarBinding.bind(top);

      // The root must be a LinearLayout; any other type throws ClassCastException here.
      return new ActivityUpcomingDetailBinding((LinearLayout) rootView, backdrop, cast, castBox,
          countdown, countdownLabel, date, platform, poster, share, story, storyBox, title,
          binding_top);
    }
    // Reached only through a break, with id holding the first absent child's id, which is turned
    // into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
