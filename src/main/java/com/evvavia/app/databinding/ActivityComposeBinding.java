/*
 * Keeps direct references to the views of the compose screen's layout, so callers do not look them
 * up by id again. Both inflate overloads turn R.layout.activity_compose into a view tree and hand
 * its root to bind. bind finds each required child, wraps the included top bar in its own binding,
 * and builds the instance through the private constructor. A lookup that comes back null stops
 * bind with a NullPointerException naming that id, so an instance exists only when all seven
 * fields were found.
 */
package com.evvavia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvavia.app.R;

public final class ActivityComposeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView addPhotos;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final TextView name;

  @NonNull
  public final RecyclerView photos;

  @NonNull
  public final TextView publish;

  @NonNull
  public final EditText text;

  /**
   * Unlike the other fields, this holds a nested binding rather than a View; bind builds it from
   * the view found under R.id.top.
   */
  @NonNull
  public final ViewTopbarBinding top;

  private ActivityComposeBinding(@NonNull LinearLayout rootView, @NonNull TextView addPhotos,
      @NonNull ImageView avatar, @NonNull TextView name, @NonNull RecyclerView photos,
      @NonNull TextView publish, @NonNull EditText text, @NonNull ViewTopbarBinding top) {
    this.rootView = rootView;
    this.addPhotos = addPhotos;
    this.avatar = avatar;
    this.name = name;
    this.photos = photos;
    this.publish = publish;
    this.text = text;
    this.top = top;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityComposeBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root's XML layout params are dropped and the root stays detached
    // until the caller adds it, for example through setContentView(getRoot()).
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityComposeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root gets layout params suited to it, and false stops the
    // inflater from attaching. Attaching is done by hand below, so a true attachToParent needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_compose, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityComposeBinding bind(@NonNull View rootView) {
    // Required views are looked up in order; the first missing one is reported by its id.
    int id;
    // Any failed lookup breaks out of this labeled block with id still set to the id it was
    // looking for. Reaching the return means every lookup succeeded.
    missingId: {
      id = R.id.addPhotos;
      TextView addPhotos = ViewBindings.findChildViewById(rootView, id);
      if (addPhotos == null) {
        break missingId;
      }

      id = R.id.avatar;
      ImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.photos;
      RecyclerView photos = ViewBindings.findChildViewById(rootView, id);
      if (photos == null) {
        break missingId;
      }

      id = R.id.publish;
      TextView publish = ViewBindings.findChildViewById(rootView, id);
      if (publish == null) {
        break missingId;
      }

      id = R.id.text;
      EditText text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.top;
      View top = ViewBindings.findChildViewById(rootView, id);
      if (top == null) {
        break missingId;
      }
      ViewTopbarBinding binding_top = ViewTopbarBinding.bind(top);

      // The cast requires the layout's root element to be a LinearLayout; any other root type
      // fails here with a ClassCastException.
      return new ActivityComposeBinding((LinearLayout) rootView, addPhotos, avatar, name, photos,
          publish, text, binding_top);
    }
    // For example, if R.id.publish is missing, id still holds it, getResourceName gives a name
    // like com.evvavia.app:id/publish, and that name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
