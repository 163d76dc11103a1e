/*
 * Inflates or wraps the view_header layout and exposes six header views as typed non-null fields:
 * the search, downloads and avatar images, the bell container, its badge text and the login
 * button. bind is the only route to an instance. It looks each view up in a fixed order and throws
 * with the first absent id's name, so callers can use every field without null checks.
 */
package com.evvavia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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
 * Binding for the main screen's header: search, downloads, the bell with its unread badge, and
 * the login button or the user's avatar.
 */
public final class ViewHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView headerAvatar;

  @NonNull
  public final FrameLayout headerBell;

  @NonNull
  public final TextView headerBellBadge;

  @NonNull
  public final ImageView headerDownloads;

  @NonNull
  public final Button headerLogin;

  @NonNull
  public final ImageView headerSearch;

  /**
   * This constructor is private and does no checks of its own; it relies on bind to pass every
   * view non-null.
   */
  private ViewHeaderBinding(@NonNull LinearLayout rootView, @NonNull ImageView headerAvatar,
      @NonNull FrameLayout headerBell, @NonNull TextView headerBellBadge,
      @NonNull ImageView headerDownloads, @NonNull Button headerLogin,
      @NonNull ImageView headerSearch) {
    this.rootView = rootView;
    this.headerAvatar = headerAvatar;
    this.headerBell = headerBell;
    this.headerBellBadge = headerBellBadge;
    this.headerDownloads = headerDownloads;
    this.headerLogin = headerLogin;
    this.headerSearch = headerSearch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so no container layout params are applied and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached; a true attachToParent adds it afterwards and then needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.view_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHeaderBinding bind(@NonNull View rootView) {
    // This holds the id of the lookup in progress, so after a break it names the first view that
    // was not found.
    int id;
    missingId: {
      id = R.id.headerAvatar;
      ImageView headerAvatar = ViewBindings.findChildViewById(rootView, id);
      if (headerAvatar == null) {
        break missingId;
      }

      id = R.id.headerBell;
      // The bell is bound as a FrameLayout, so a view with this id of another type would fail the
      // cast at this assignment.
      FrameLayout headerBell = ViewBindings.findChildViewById(rootView, id);
      if (headerBell == null) {
        break missingId;
      }

      id = R.id.headerBellBadge;
      TextView headerBellBadge = ViewBindings.findChildViewById(rootView, id);
      if (headerBellBadge == null) {
        break missingId;
      }

      id = R.id.headerDownloads;
      ImageView headerDownloads = ViewBindings.findChildViewById(rootView, id);
      if (headerDownloads == null) {
        break missingId;
      }

      id = R.id.headerLogin;
      Button headerLogin = ViewBindings.findChildViewById(rootView, id);
      if (headerLogin == null) {
        break missingId;
      }

      id = R.id.headerSearch;
      ImageView headerSearch = ViewBindings.findChildViewById(rootView, id);
      if (headerSearch == null) {
        break missingId;
      }

      // This is reached only when all six lookups succeed, and the root must be a LinearLayout for
      // the cast.
      return new ViewHeaderBinding((LinearLayout) rootView, headerAvatar, headerBell,
          headerBellBadge, headerDownloads, headerLogin, headerSearch);
    }
    // For example, with headerAvatar through headerDownloads present but headerLogin absent, id is
    // R.id.headerLogin and its full resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
