/*
 * Wraps the fragment_sawa layout in a typed holder for its children under a FrameLayout root: a
 * SwipeRefreshLayout, a RecyclerView list, a login box, login and signup texts, new-post and
 * requests image buttons, a badge text, and an included state view wrapped in ViewStateBinding.
 * The inflate overloads build the tree and pass it to bind. bind resolves the nine children in
 * field-name order and throws, naming the first one it cannot find.
 */
package com.evvavia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvavia.app.R;

public final class FragmentSawaBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final LinearLayout loginBox;

  @NonNull
  public final TextView loginBtn;

  @NonNull
  public final ImageButton newPost;

  /**
   * A descendant of the FrameLayout root, found by id like the other children, so the layout must
   * give it R.id.refresh.
   */
  @NonNull
  public final SwipeRefreshLayout refresh;

  @NonNull
  public final ImageButton requests;

  @NonNull
  public final TextView requestsBadge;

  @NonNull
  public final TextView signupBtn;

  /**
   * Nested binding for the included layout under R.id.state, created only after that view is
   * found.
   */
  @NonNull
  public final ViewStateBinding state;

  /**
   * Private, so instances come only from bind, after each view argument has passed its null check.
   */
  private FragmentSawaBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView list,
      @NonNull LinearLayout loginBox, @NonNull TextView loginBtn, @NonNull ImageButton newPost,
      @NonNull SwipeRefreshLayout refresh, @NonNull ImageButton requests,
      @NonNull TextView requestsBadge, @NonNull TextView signupBtn, @NonNull ViewStateBinding state) {
    this.rootView = rootView;
    this.list = list;
    this.loginBox = loginBox;
    this.loginBtn = loginBtn;
    this.newPost = newPost;
    this.refresh = refresh;
    this.requests = requests;
    this.requestsBadge = requestsBadge;
    this.signupBtn = signupBtn;
    this.state = state;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSawaBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload with no parent and no attachment, so the root gets no layout params
    // from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSawaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached, passing parent only for layout params; attachToParent true then needs a
    // non-null parent for addView.
    View root = inflater.inflate(R.layout.fragment_sawa, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSawaBinding bind(@NonNull View rootView) {
    int id;
    // id is set before every lookup, so on a break it names the missing view; with no newPost in
    // the layout, the error names R.id.newPost's resource after list, loginBox and loginBtn were
    // found.
    missingId: {
      id = R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.loginBox;
      LinearLayout loginBox = ViewBindings.findChildViewById(rootView, id);
      if (loginBox == null) {
        break missingId;
      }

      id = R.id.loginBtn;
      TextView loginBtn = ViewBindings.findChildViewById(rootView, id);
      if (loginBtn == null) {
        break missingId;
      }

      id = R.id.newPost;
      ImageButton newPost = ViewBindings.findChildViewById(rootView, id);
      if (newPost == null) {
        break missingId;
      }

      id = R.id.refresh;
      SwipeRefreshLayout refresh = ViewBindings.findChildViewById(rootView, id);
      if (refresh == null) {
        break missingId;
      }

      id = R.id.requests;
      ImageButton requests = ViewBindings.findChildViewById(rootView, id);
      if (requests == null) {
        break missingId;
      }

      id = R.id.requestsBadge;
      TextView requestsBadge = ViewBindings.findChildViewById(rootView, id);
      if (requestsBadge == null) {
        break missingId;
      }

      id = R.id.signupBtn;
      TextView signupBtn = ViewBindings.findChildViewById(rootView, id);
      if (signupBtn == null) {
        break missingId;
      }

      id = R.id.state;
      // Found as a plain View and wrapped below, since typed access to the included layout comes
      // through ViewStateBinding.
      View state = ViewBindings.findChildViewById(rootView, id);
      if (state == null) {
        break missingId;
      }
      ViewStateBinding binding_state = ViewStateBinding.bind(state);

      // Throws ClassCastException if the root is not a FrameLayout.
      return new FragmentSawaBinding((FrameLayout) rootView, list, loginBox, loginBtn, newPost,
          refresh, requests, requestsBadge, signupBtn, binding_state);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
