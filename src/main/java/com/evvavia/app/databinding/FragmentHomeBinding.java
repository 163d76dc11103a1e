/*
 * Wraps the fragment_home layout, whose root is a SwipeRefreshLayout, in a typed holder for the
 * scroll view and content sections found beneath it. Seven sections share one shape: a
 * LinearLayout box, a header that is an included layout wrapped in ViewSectionHeaderBinding, and a
 * RecyclerView list. stories has only a list, and state is an included layout wrapped in
 * ViewStateBinding. The inflate overloads build the tree and pass it to bind. bind resolves
 * twenty-four descendants in field-name order, builds each nested binding as soon as its view is
 * found, and throws on the first missing id.
 */
package com.evvavia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvavia.app.R;

public final class FragmentHomeBinding implements ViewBinding {
  /**
   * This is the same object as refresh, because bind uses the root itself for both.
   */
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final RecyclerView cats;

  /**
   * Box fields hold each section's LinearLayout container, separate from its header binding and
   * its list.
   */
  @NonNull
  public final LinearLayout catsBox;

  /**
   * Holds the binding built from the included view found under R.id.catsHead, not the raw view.
   */
  @NonNull
  public final ViewSectionHeaderBinding catsHead;

  @NonNull
  public final RecyclerView channels;

  @NonNull
  public final LinearLayout channelsBox;

  @NonNull
  public final ViewSectionHeaderBinding channelsHead;

  @NonNull
  public final LinearLayout continueBox;

  @NonNull
  public final ViewSectionHeaderBinding continueHead;

  @NonNull
  public final RecyclerView continueList;

  @NonNull
  public final RecyclerView episodes;

  @NonNull
  public final LinearLayout episodesBox;

  @NonNull
  public final ViewSectionHeaderBinding episodesHead;

  @NonNull
  public final RecyclerView movies;

  @NonNull
  public final LinearLayout moviesBox;

  @NonNull
  public final ViewSectionHeaderBinding moviesHead;

  /**
   * Not a separate child: bind assigns the root view itself here, so refresh and getRoot return
   * the same object.
   */
  @NonNull
  public final SwipeRefreshLayout refresh;

  /**
   * Found as a descendant of the root, unlike refresh.
   */
  @NonNull
  public final NestedScrollView scroll;

  @NonNull
  public final RecyclerView series;

  @NonNull
  public final LinearLayout seriesBox;

  @NonNull
  public final ViewSectionHeaderBinding seriesHead;

  /**
   * Binding for the included state layout found under R.id.state.
   */
  @NonNull
  public final ViewStateBinding state;

  /**
   * Unlike the other lists, stories has no box or header field of its own.
   */
  @NonNull
  public final RecyclerView stories;

  @NonNull
  public final LinearLayout upcomingBox;

  @NonNull
  public final ViewSectionHeaderBinding upcomingHead;

  @NonNull
  public final RecyclerView upcomingList;

  /**
   * Parameters follow field order, with headers and state passed as nested bindings rather than
   * views; bind is the only caller.
   */
  private FragmentHomeBinding(@NonNull SwipeRefreshLayout rootView, @NonNull RecyclerView cats,
      @NonNull LinearLayout catsBox, @NonNull ViewSectionHeaderBinding catsHead,
      @NonNull RecyclerView channels, @NonNull LinearLayout channelsBox,
      @NonNull ViewSectionHeaderBinding channelsHead, @NonNull LinearLayout continueBox,
      @NonNull ViewSectionHeaderBinding continueHead, @NonNull RecyclerView continueList,
      @NonNull RecyclerView episodes, @NonNull LinearLayout episodesBox,
      @NonNull ViewSectionHeaderBinding episodesHead, @NonNull RecyclerView movies,
      @NonNull LinearLayout moviesBox, @NonNull ViewSectionHeaderBinding moviesHead,
      @NonNull SwipeRefreshLayout refresh, @NonNull NestedScrollView scroll,
      @NonNull RecyclerView series, @NonNull LinearLayout seriesBox,
      @NonNull ViewSectionHeaderBinding seriesHead, @NonNull ViewStateBinding state,
      @NonNull RecyclerView stories, @NonNull LinearLayout upcomingBox,
      @NonNull ViewSectionHeaderBinding upcomingHead, @NonNull RecyclerView upcomingList) {
    this.rootView = rootView;
    this.cats = cats;
    this.catsBox = catsBox;
    this.catsHead = catsHead;
    this.channels = channels;
    this.channelsBox = channelsBox;
    this.channelsHead = channelsHead;
    this.continueBox = continueBox;
    this.continueHead = continueHead;
    this.continueList = continueList;
    this.episodes = episodes;
    this.episodesBox = episodesBox;
    this.episodesHead = episodesHead;
    this.movies = movies;
    this.moviesBox = moviesBox;
    this.moviesHead = moviesHead;
    this.refresh = refresh;
    this.scroll = scroll;
    this.series = series;
    this.seriesBox = seriesBox;
    this.seriesHead = seriesHead;
    this.state = state;
    this.stories = stories;
    this.upcomingBox = upcomingBox;
    this.upcomingHead = upcomingHead;
    this.upcomingList = upcomingList;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent only so layout params resolve; with attachToParent true, parent must be
    // non-null for the addView below.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // id is reassigned before every lookup so that, after any break, it names the view that was
    // not found; with a layout lacking episodesBox, id is R.id.episodesBox when control leaves the
    // block.
    int id;
    missingId: {
      id = R.id.cats;
      RecyclerView cats = ViewBindings.findChildViewById(rootView, id);
      if (cats == null) {
        break missingId;
      }

      id = R.id.catsBox;
      LinearLayout catsBox = ViewBindings.findChildViewById(rootView, id);
      if (catsBox == null) {
        break missingId;
      }

      id = R.id.catsHead;
      // Header views are found as plain View and then wrapped; the wrap runs only after the null
      // check, so ViewSectionHeaderBinding.bind never sees null.
      View catsHead = ViewBindings.findChildViewById(rootView, id);
      if (catsHead == null) {
        break missingId;
      }
      // Built at once, before the remaining lookups, so any exception raised inside the header's
      // own bind surfaces before later missing ids are reported.
      ViewSectionHeaderBinding binding_catsHead = ViewSectionHeaderBinding.bind(catsHead);

      id = R.id.channels;
      RecyclerView channels = ViewBindings.findChildViewById(rootView, id);
      if (channels == null) {
        break missingId;
      }

      id = R.id.channelsBox;
      LinearLayout channelsBox = ViewBindings.findChildViewById(rootView, id);
      if (channelsBox == null) {
        break missingId;
      }

      id = R.id.channelsHead;
      View channelsHead = ViewBindings.findChildViewById(rootView, id);
      if (channelsHead == null) {
        break missingId;
      }
      ViewSectionHeaderBinding binding_channelsHead = ViewSectionHeaderBinding.bind(channelsHead);

      id = R.id.continueBox;
      LinearLayout continueBox = ViewBindings.findChildViewById(rootView, id);
      if (continueBox == null) {
        break missingId;
      }

      id = R.id.continueHead;
      View continueHead = ViewBindings.findChildViewById(rootView, id);
      if (continueHead == null) {
        break missingId;
      }
      ViewSectionHeaderBinding binding_continueHead = ViewSectionHeaderBinding.bind(continueHead);

      id = R.id.continueList;
      RecyclerView continueList = ViewBindings.findChildViewById(rootView, id);
      if (continueList == null) {
        break missingId;
      }

      id = R.id.episodes;
      RecyclerView episodes = ViewBindings.findChildViewById(rootView, id);
      if (episodes == null) {
        break missingId;
      }

      id = R.id.episodesBox;
      LinearLayout episodesBox = ViewBindings.findChildViewById(rootView, id);
      if (episodesBox == null) {
        break missingId;
      }

      id = R.id.episodesHead;
      View episodesHead = ViewBindings.findChildViewById(rootView, id);
      if (episodesHead == null) {
        break missingId;
      }
      ViewSectionHeaderBinding binding_episodesHead = ViewSectionHeaderBinding.bind(episodesHead);

      id = R.id.movies;
      RecyclerView movies = ViewBindings.findChildViewById(rootView, id);
      if (movies == null) {
        break missingId;
      }

      id = R.id.moviesBox;
      LinearLayout moviesBox = ViewBindings.findChildViewById(rootView, id);
      if (moviesBox == null) {
        break missingId;
      }

      id = R.id.moviesHead;
      View moviesHead = ViewBindings.findChildViewById(rootView, id);
      if (moviesHead == null) {
        break missingId;
      }
      ViewSectionHeaderBinding binding_moviesHead = ViewSectionHeaderBinding.bind(moviesHead);

      // The root is not searched for refresh: ViewBindings.findChildViewById skips the view it
      // starts from, so the root SwipeRefreshLayout is taken by cast instead, and no null check is
      // needed.
      SwipeRefreshLayout refresh = (SwipeRefreshLayout) rootView;

      id = R.id.scroll;
      NestedScrollView scroll = ViewBindings.findChildViewById(rootView, id);
      if (scroll == null) {
        break missingId;
      }

      id = R.id.series;
      RecyclerView series = ViewBindings.findChildViewById(rootView, id);
      if (series == null) {
        break missingId;
      }

      id = R.id.seriesBox;
      LinearLayout seriesBox = ViewBindings.findChildViewById(rootView, id);
      if (seriesBox == null) {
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
      // Same pattern as the headers: the state view is wrapped in ViewStateBinding only after its
      // null check.
      ViewStateBinding binding_state = ViewStateBinding.bind(state);

      id = R.id.stories;
      RecyclerView stories = ViewBindings.findChildViewById(rootView, id);
      if (stories == null) {
        break missingId;
      }

      id = R.id.upcomingBox;
      LinearLayout upcomingBox = ViewBindings.findChildViewById(rootView, id);
      if (upcomingBox == null) {
        break missingId;
      }

      id = R.id.upcomingHead;
      View upcomingHead = ViewBindings.findChildViewById(rootView, id);
      if (upcomingHead == null) {
        break missingId;
      }
      ViewSectionHeaderBinding binding_upcomingHead = ViewSectionHeaderBinding.bind(upcomingHead);

      id = R.id.upcomingList;
      // Last lookup; if it succeeds, every required view was present and the block returns before
      // the error path.
      RecyclerView upcomingList = ViewBindings.findChildViewById(rootView, id);
      if (upcomingList == null) {
        break missingId;
      }

      // Both this root cast and the earlier one for refresh throw ClassCastException if the root
      // is not a SwipeRefreshLayout; the refresh cast runs first, so it fails first.
      return new FragmentHomeBinding((SwipeRefreshLayout) rootView, cats, catsBox, binding_catsHead,
          channels, channelsBox, binding_channelsHead, continueBox, binding_continueHead,
          continueList, episodes, episodesBox, binding_episodesHead, movies, moviesBox,
          binding_moviesHead, refresh, scroll, series, seriesBox, binding_seriesHead, binding_state,
          stories, upcomingBox, binding_upcomingHead, upcomingList);
    }
    // Reached only through a break; getResourceName turns the int in id into its full
    // package:id/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
