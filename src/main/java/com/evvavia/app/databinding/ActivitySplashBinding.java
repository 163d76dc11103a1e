/*
 * Binds the splash layout: a LinearLayout root with a progress bar, a message box LinearLayout,
 * title and message text views, and a retry text view. inflate builds the view tree and passes its
 * root to bind. bind finds each of the five children by id and returns a binding that holds them
 * all. If any child is absent, it throws instead, naming the first id it could not find.
 */
package com.evvavia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvavia.app.R;

public final class ActivitySplashBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView message;

  @NonNull
  public final LinearLayout messageBox;

  @NonNull
  public final TextView messageTitle;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final TextView retry;

  /**
   * Private; bind is the only caller, after it has checked each view for null.
   */
  private ActivitySplashBinding(@NonNull LinearLayout rootView, @NonNull TextView message,
      @NonNull LinearLayout messageBox, @NonNull TextView messageTitle,
      @NonNull ProgressBar progress, @NonNull TextView retry) {
    this.rootView = rootView;
    this.message = message;
    this.messageBox = messageBox;
    this.messageTitle = messageTitle;
    this.progress = progress;
    this.retry = retry;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root and not parent; attaching, if
    // asked for, happens just below.
    View root = inflater.inflate(R.layout.activity_splash, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySplashBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in the order message, messageBox, messageTitle, progress, retry. If both
    // messageTitle and retry are absent, the error names messageTitle, because id stops changing
    // at the first break.
    missingId: {
      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.messageBox;
      LinearLayout messageBox = ViewBindings.findChildViewById(rootView, id);
      if (messageBox == null) {
        break missingId;
      }

      id = R.id.messageTitle;
      TextView messageTitle = ViewBindings.findChildViewById(rootView, id);
      if (messageTitle == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.retry;
      TextView retry = ViewBindings.findChildViewById(rootView, id);
      if (retry == null) {
        break missingId;
      }

      // The cast needs the inflated root to be a LinearLayout; otherwise ClassCastException is
      // thrown.
      return new ActivitySplashBinding((LinearLayout) rootView, message, messageBox, messageTitle,
          progress, retry);
    }
    // Only a break reaches this point, and id still holds the absent view's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
