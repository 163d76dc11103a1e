/*
 * Binds the search screen's layout to typed fields: a LinearLayout root with a back image, a text
 * input, a NestedScrollView of results, four RecyclerViews that each have a section header
 * binding, and a state binding. Either inflate overload builds the view tree and hands its root to
 * bind. bind looks up every required child by id, wraps the header and state views in their own
 * bindings, and builds an instance whose fields never change. Callers show getRoot() and reach
 * children through the public final fields. A missing id makes bind throw, so it never returns a
 * partial binding.
 */
package com.evvavia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvavia.app.R;

public final class ActivitySearchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final RecyclerView channels;

  @NonNull
  public final ViewSectionHeaderBinding channelsHead;

  @NonNull
  public final EditText input;

  @NonNull
  public final RecyclerView movies;

  @NonNull
  public final ViewSectionHeaderBinding moviesHead;

  @NonNull
  public final NestedScrollView results;

  @NonNull
  public final RecyclerView series;

  @NonNull
  public final ViewSectionHeaderBinding seriesHead;

  @NonNull
  public final ViewStateBinding state;

  @NonNull
  public final RecyclerView users;

  @NonNull
  public final ViewSectionHeaderBinding usersHead;

  /**
   * Private, so the only way to get an instance is bind, which has already checked every argument
   * for null.
   */
  private ActivitySearchBinding(@NonNull LinearLayout rootView, @NonNull ImageView back,
      @NonNull RecyclerView channels, @NonNull ViewSectionHeaderBinding channelsHead,
      @NonNull EditText input, @NonNull RecyclerView movies,
      @NonNull ViewSectionHeaderBinding moviesHead, @NonNull NestedScrollView results,
      @NonNull RecyclerView series, @NonNull ViewSectionHeaderBinding seriesHead,
      @NonNull ViewStateBinding state, @NonNull RecyclerView users,
      @NonNull ViewSectionHeaderBinding usersHead) {
    this.rootView = rootView;
    this.back = back;
    this.channels = channels;
    this.channelsHead = channelsHead;
    this.input = input;
    this.movies = movies;
    this.moviesHead = moviesHead;
    this.results = results;
    this.series = series;
    this.seriesHead = seriesHead;
    this.state = state;
    this.users = users;
    this.usersHead = usersHead;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attaching, because with true the inflater would return
    // parent rather than the layout root, and bind would then get the wrong view. A non-null
    // parent still supplies layout params.
    View root = inflater.inflate(R.layout.activity_search, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySearchBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each lookup, so after a break it holds the first missing id. For example,
    // if back exists but channels does not, the block exits with id equal to R.id.channels and no
    // later view is searched.
    missingId: {
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.channels;
      RecyclerView channels = ViewBindings.findChildViewById(rootView, id);
      if (channels == null) {
        break missingId;
      }

      id = R.id.channelsHead;
      View channelsHead = ViewBindings.findChildViewById(rootView, id);
      if (channelsHead == null) {
        break missingId;
      }
      // The header binding is built only after the null check, so it is never handed a null view.
      ViewSectionHeaderBinding binding_channelsHead = ViewSectionHeaderBinding.bind(channelsHead);

      id = R.id.input;
      EditText input = ViewBindings.findChildViewById(rootView, id);
      if (input == null) {
        break missingId;
      }

      id = R.id.movies;
      RecyclerView movies = ViewBindings.findChildViewById(rootView, id);
      if (movies == null) {
        break missingId;
      }

      id = R.id.moviesHead;
      View moviesHead = ViewBindings.findChildViewById(rootView, id);
      if (moviesHead == null) {
        break missingId;
      }
      ViewSectionHeaderBinding binding_moviesHead = ViewSectionHeaderBinding.bind(moviesHead);

      id = R.id.results;
      NestedScrollView results = ViewBindings.findChildViewById(rootView, id);
      if (results == null) {
        break missingId;
      }

      id = R.id.series;
      RecyclerView series = ViewBindings.findChildViewById(rootView, id);
      if (series == null) {
        break missingId;
      }

      id = R.id.seriesHead;
      View seriesHead = ViewBindings.findChildViewById(rootView, id);
      if (seriesHead == null) {
        break missingId;
      }
      ViewSectionHeaderBinding binding_seriesHead = ViewSectionHeaderBinding.bind(seriesHead);

      id = R.id.state;
      View state = ViewBindings.findChildViewById(rootView, id);
      if (state == null) {
        break missingId;
      }
      ViewStateBinding binding_state = ViewStateBinding.bind(state);

      id = R.id.users;
      RecyclerView users = ViewBindings.findChildViewById(rootView, id);
      if (users == null) {
        break missingId;
      }

      id = R.id.usersHead;
      View usersHead = ViewBindings.findChildViewById(rootView, id);
      if (usersHead == null) {
        break missingId;
      }
      ViewSectionHeaderBinding binding_usersHead = ViewSectionHeaderBinding.bind(usersHead);

      // Assumes the layout root is a LinearLayout; any other root type fails here with
      // ClassCastException.
      return new ActivitySearchBinding((LinearLayout) rootView, back, channels, binding_channelsHead,
          input, movies, binding_moviesHead, results, series, binding_seriesHead, binding_state,
          users, binding_usersHead);
    }
    // Reached only through a break. It turns the failing id into its resource name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
