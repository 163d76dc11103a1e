/*
 * Maps the activity_login layout to typed fields for its seven child views. Both inflate overloads
 * end in bind, which finds each view by id in alphabetical order of id name and exits its labeled
 * block at the first one not found. Only when all seven are present does it call the private
 * constructor, which stores each reference in a final field.
 */
package com.evvavia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvavia.app.R;

/**
 * Typed handles to the views of the login screen. Every field is set by bind and is never null.
 */
public final class ActivityLoginBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView close;

  @NonNull
  public final TextView error;

  @NonNull
  public final EditText login;

  @NonNull
  public final EditText password;

  @NonNull
  public final TextView requiredNote;

  @NonNull
  public final TextView signup;

  @NonNull
  public final TextView submit;

  /**
   * Private, so the only path to an instance runs through bind and its lookups.
   */
  private ActivityLoginBinding(@NonNull FrameLayout rootView, @NonNull ImageView close,
      @NonNull TextView error, @NonNull EditText login, @NonNull EditText password,
      @NonNull TextView requiredNote, @NonNull TextView signup, @NonNull TextView submit) {
    this.rootView = rootView;
    this.close = close;
    this.error = error;
    this.login = login;
    this.password = password;
    this.requiredNote = requiredNote;
    this.signup = signup;
    this.submit = submit;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false gives the root layout params from the parent without adding
    // it. addView below then attaches it if asked, which throws when parent is null.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // Required views are looked up in order; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.error;
      TextView error = ViewBindings.findChildViewById(rootView, id);
      if (error == null) {
        break missingId;
      }

      id = R.id.login;
      // The generic lookup is cast to EditText on assignment, so a view with this id of another
      // class throws ClassCastException rather than the missing-view error.
      EditText login = ViewBindings.findChildViewById(rootView, id);
      if (login == null) {
        break missingId;
      }

      id = R.id.password;
      EditText password = ViewBindings.findChildViewById(rootView, id);
      if (password == null) {
        break missingId;
      }

      id = R.id.requiredNote;
      TextView requiredNote = ViewBindings.findChildViewById(rootView, id);
      if (requiredNote == null) {
        break missingId;
      }

      id = R.id.signup;
      TextView signup = ViewBindings.findChildViewById(rootView, id);
      if (signup == null) {
        break missingId;
      }

      id = R.id.submit;
      TextView submit = ViewBindings.findChildViewById(rootView, id);
      if (submit == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a FrameLayout.
      return new ActivityLoginBinding((FrameLayout) rootView, close, error, login, password,
          requiredNote, signup, submit);
    }
    // Reached only through break, with id left at the failed lookup. If login and password were
    // both missing, id is R.id.login and the message gives its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
