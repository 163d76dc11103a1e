/*
 * Gives typed references to the views of the activity_post layout: a text input, a RecyclerView, a
 * send button, and two included layouts wrapped in their own bindings. The inflate methods build
 * the layout and pass its root to bind, which looks up each id in turn and throws a
 * NullPointerException naming the first one not found.
 */
package com.evvavia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvavia.app.R;

@SuppressWarnings("all")
public final class ActivityPostBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText input;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final ImageButton send;

  /**
   * Nested binding for the layout included at id state. Only the binding is kept, not the included
   * root view.
   */
  @NonNull
  public final ViewStateBinding state;

  @NonNull
  public final ViewTopbarBinding top;

  private ActivityPostBinding(@NonNull LinearLayout rootView, @NonNull EditText input,
      @NonNull RecyclerView list, @NonNull ImageButton send, @NonNull ViewStateBinding state,
      @NonNull ViewTopbarBinding top) {
    this.rootView = rootView;
    this.input = input;
    this.list = list;
    this.send = send;
    this.state = state;
    this.top = top;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPostBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and then calls addView itself, so attachToParent true requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_post, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPostBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    // The order is input, list, send, state, top. If input and send are both absent, only input is
    // named in the exception.
    missingId: {
      id = R.id.input;
      EditText input = ViewBindings.findChildViewById(rootView, id);
      if (input == null) {
        break missingId;
      }

      id = R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.send;
      ImageButton send = ViewBindings.findChildViewById(rootView, id);
      if (send == null) {
        break missingId;
      }

      id = R.id.state;
      View state = ViewBindings.findChildViewById(rootView, id);
      if (state == null) {
        break missingId;
      }
      // ViewStateBinding.bind runs before top is looked up, so anything it throws leaves this
      // method before the top check.
      ViewStateBinding stateBinding = ViewStateBinding.bind(state);

      id = R.id.top;
      View top = ViewBindings.findChildViewById(rootView, id);
      if (top == null) {
        break missingId;
      }
      ViewTopbarBinding topBinding = ViewTopbarBinding.bind(top);

      // The cast fails with ClassCastException if the root is not a LinearLayout, even after every
      // id was found.
      return new ActivityPostBinding((LinearLayout) rootView, input, list, send, stateBinding,
          topBinding);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
