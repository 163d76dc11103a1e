/*
 * Binds the detail screen's layout to typed fields so screen code can reach its views without
 * calling findViewById. Either inflate overload inflates R.layout.activity_detail and passes the
 * root to bind. bind resolves thirty required ids one at a time. Three of them (similarHead,
 * state, top) are included layouts, and each is turned into its own nested binding as soon as its
 * view is found. A null lookup stops the sequence and throws a NullPointerException naming that
 * id. If every lookup succeeds, the found views and nested bindings go positionally into the
 * private constructor, and getRoot returns the LinearLayout root.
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
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvavia.app.R;
import com.evvavia.app.ui.common.PosterImageView;

public final class ActivityDetailBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which narrows the ViewBinding return type to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView backdrop;

  @NonNull
  public final TextView cast;

  @NonNull
  public final TextView castLabel;

  @NonNull
  public final TextView cats;

  @NonNull
  public final TextView comments;

  @NonNull
  public final TextView download;

  /**
   * Typed as a LinearLayout, so bind succeeds only if the element with this id is a LinearLayout
   * or a subclass of it.
   */
  @NonNull
  public final LinearLayout epNav;

  @NonNull
  public final TextView episodeName;

  @NonNull
  public final RecyclerView episodes;

  @NonNull
  public final TextView kind;

  @NonNull
  public final TextView nextEp;

  @NonNull
  public final TextView play;

  /**
   * Typed as the app's own PosterImageView, so the layout element with this id must be that class
   * or a subclass for bind to get past this lookup.
   */
  @NonNull
  public final PosterImageView poster;

  @NonNull
  public final TextView prevEp;

  @NonNull
  public final TextView report;

  @NonNull
  public final TextView resume;

  /**
   * A NestedScrollView child found by id; it is a descendant of the LinearLayout root, not the
   * root itself.
   */
  @NonNull
  public final NestedScrollView scroll;

  @NonNull
  public final RecyclerView seasonTabs;

  @NonNull
  public final LinearLayout seasonsBox;

  @NonNull
  public final TextView seasonsTitle;

  @NonNull
  public final RecyclerView servers;

  @NonNull
  public final TextView serversLabel;

  @NonNull
  public final TextView share;

  @NonNull
  public final RecyclerView similar;

  /**
   * A nested binding for an included header layout rather than a View; it is built in bind from
   * the view found under R.id.similarHead.
   */
  @NonNull
  public final ViewSectionHeaderBinding similarHead;

  /**
   * Another nested binding, created by ViewStateBinding.bind from the view found under R.id.state.
   */
  @NonNull
  public final ViewStateBinding state;

  @NonNull
  public final TextView story;

  @NonNull
  public final LinearLayout storyBox;

  @NonNull
  public final TextView tags;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView together;

  /**
   * The top bar's nested binding, built last in bind from the view under R.id.top.
   */
  @NonNull
  public final ViewTopbarBinding top;

  /**
   * Many parameters share the TextView type, so they are matched only by position. Swapping two in
   * the call inside bind would still compile but would wire views to the wrong fields.
   */
  private ActivityDetailBinding(@NonNull LinearLayout rootView, @NonNull ImageView backdrop,
      @NonNull TextView cast, @NonNull TextView castLabel, @NonNull TextView cats,
      @NonNull TextView comments, @NonNull TextView download, @NonNull LinearLayout epNav,
      @NonNull TextView episodeName, @NonNull RecyclerView episodes, @NonNull TextView kind,
      @NonNull TextView nextEp, @NonNull TextView play, @NonNull PosterImageView poster,
      @NonNull TextView prevEp, @NonNull TextView report, @NonNull TextView resume,
      @NonNull NestedScrollView scroll, @NonNull RecyclerView seasonTabs,
      @NonNull LinearLayout seasonsBox, @NonNull TextView seasonsTitle,
      @NonNull RecyclerView servers, @NonNull TextView serversLabel, @NonNull TextView share,
      @NonNull RecyclerView similar, @NonNull ViewSectionHeaderBinding similarHead,
      @NonNull ViewStateBinding state, @NonNull TextView story, @NonNull LinearLayout storyBox,
      @NonNull TextView tags, @NonNull TextView title, @NonNull TextView together,
      @NonNull ViewTopbarBinding top) {
    this.rootView = rootView;
    this.backdrop = backdrop;
    this.cast = cast;
    this.castLabel = castLabel;
    this.cats = cats;
    this.comments = comments;
    this.download = download;
    this.epNav = epNav;
    this.episodeName = episodeName;
    this.episodes = episodes;
    this.kind = kind;
    this.nextEp = nextEp;
    this.play = play;
    this.poster = poster;
    this.prevEp = prevEp;
    this.report = report;
    this.resume = resume;
    this.scroll = scroll;
    this.seasonTabs = seasonTabs;
    this.seasonsBox = seasonsBox;
    this.seasonsTitle = seasonsTitle;
    this.servers = servers;
    this.serversLabel = serversLabel;
    this.share = share;
    this.similar = similar;
    this.similarHead = similarHead;
    this.state = state;
    this.story = story;
    this.storyBox = storyBox;
    this.tags = tags;
    this.title = title;
    this.together = together;
    this.top = top;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent and no attachment; the caller places getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params here. Attaching, if asked for, happens
    // through addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDetailBinding bind(@NonNull View rootView) {
    // Required views are looked up in order; the first missing one is reported by its id.
    int id;
    // The labeled block gives every lookup one shared exit. Breaking out skips the constructor and
    // lands on the error path with id unchanged.
    missingId: {
      id = R.id.backdrop;
      // findChildViewById is generic, so its result is cast to the local's type. A view that
      // exists with this id but is not an ImageView fails with a ClassCastException here rather
      // than reading as missing.
      ImageView backdrop = ViewBindings.findChildViewById(rootView, id);
      if (backdrop == null) {
        break missingId;
      }

      id = R.id.cast;
      TextView cast = ViewBindings.findChildViewById(rootView, id);
      if (cast == null) {
        break missingId;
      }

      id = R.id.castLabel;
      TextView castLabel = ViewBindings.findChildViewById(rootView, id);
      if (castLabel == null) {
        break missingId;
      }

      id = R.id.cats;
      TextView cats = ViewBindings.findChildViewById(rootView, id);
      if (cats == null) {
        break missingId;
      }

      id = R.id.comments;
      TextView comments = ViewBindings.findChildViewById(rootView, id);
      if (comments == null) {
        break missingId;
      }

      id = R.id.download;
      TextView download = ViewBindings.findChildViewById(rootView, id);
      if (download == null) {
        break missingId;
      }

      id = R.id.epNav;
      LinearLayout epNav = ViewBindings.findChildViewById(rootView, id);
      if (epNav == null) {
        break missingId;
      }

      id = R.id.episodeName;
      TextView episodeName = ViewBindings.findChildViewById(rootView, id);
      if (episodeName == null) {
        break missingId;
      }

      id = R.id.episodes;
      RecyclerView episodes = ViewBindings.findChildViewById(rootView, id);
      if (episodes == null) {
        break missingId;
      }

      id = R.id.kind;
      TextView kind = ViewBindings.findChildViewById(rootView, id);
      if (kind == null) {
        break missingId;
      }

      id = R.id.nextEp;
      TextView nextEp = ViewBindings.findChildViewById(rootView, id);
      if (nextEp == null) {
        break missingId;
      }

      id = R.id.play;
      TextView play = ViewBindings.findChildViewById(rootView, id);
      if (play == null) {
        break missingId;
      }

      id = R.id.poster;
      // If this id matches a plain ImageView instead of a PosterImageView, the implied cast throws
      // before the null check is reached.
      PosterImageView poster = ViewBindings.findChildViewById(rootView, id);
      if (poster == null) {
        break missingId;
      }

      id = R.id.prevEp;
      TextView prevEp = ViewBindings.findChildViewById(rootView, id);
      if (prevEp == null) {
        break missingId;
      }

      id = R.id.report;
      TextView report = ViewBindings.findChildViewById(rootView, id);
      if (report == null) {
        break missingId;
      }

      id = R.id.resume;
      TextView resume = ViewBindings.findChildViewById(rootView, id);
      if (resume == null) {
        break missingId;
      }

      id = R.id.scroll;
      NestedScrollView scroll = ViewBindings.findChildViewById(rootView, id);
      if (scroll == null) {
        break missingId;
      }

      id = R.id.seasonTabs;
      RecyclerView seasonTabs = ViewBindings.findChildViewById(rootView, id);
      if (seasonTabs == null) {
        break missingId;
      }

      id = R.id.seasonsBox;
      LinearLayout seasonsBox = ViewBindings.findChildViewById(rootView, id);
      if (seasonsBox == null) {
        break missingId;
      }

      id = R.id.seasonsTitle;
      TextView seasonsTitle = ViewBindings.findChildViewById(rootView, id);
      if (seasonsTitle == null) {
        break missingId;
      }

      id = R.id.servers;
      RecyclerView servers = ViewBindings.findChildViewById(rootView, id);
      if (servers == null) {
        break missingId;
      }

      id = R.id.serversLabel;
      TextView serversLabel = ViewBindings.findChildViewById(rootView, id);
      if (serversLabel == null) {
        break missingId;
      }

      id = R.id.share;
      TextView share = ViewBindings.findChildViewById(rootView, id);
      if (share == null) {
        break missingId;
      }

      id = R.id.similar;
      RecyclerView similar = ViewBindings.findChildViewById(rootView, id);
      if (similar == null) {
        break missingId;
      }

      id = R.id.similarHead;
      // Kept as a plain View because only the nested binding, built on the next line, is stored.
      View similarHead = ViewBindings.findChildViewById(rootView, id);
      if (similarHead == null) {
        break missingId;
      }
      // The header's binding is created before the remaining lookups run, so it is already built
      // even if a later id turns out to be missing.
      ViewSectionHeaderBinding binding_similarHead = ViewSectionHeaderBinding.bind(similarHead);

      id = R.id.state;
      View state = ViewBindings.findChildViewById(rootView, id);
      if (state == null) {
        break missingId;
      }
      // Same pattern as the header: the found view is handed to ViewStateBinding.bind, and the
      // result fills the state field.
      ViewStateBinding binding_state = ViewStateBinding.bind(state);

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

      id = R.id.tags;
      TextView tags = ViewBindings.findChildViewById(rootView, id);
      if (tags == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.together;
      TextView together = ViewBindings.findChildViewById(rootView, id);
      if (together == null) {
        break missingId;
      }

      id = R.id.top;
      View top = ViewBindings.findChildViewById(rootView, id);
      if (top == null) {
        break missingId;
      }
      // The top bar is the final lookup, so its binding is made only after every other required
      // view has been found.
      ViewTopbarBinding binding_top = ViewTopbarBinding.bind(top);

      // The LinearLayout cast fails with a ClassCastException if the layout's root element is
      // another type. The argument order mirrors the constructor's parameter list.
      return new ActivityDetailBinding((LinearLayout) rootView, backdrop, cast, castLabel, cats,
          comments, download, epNav, episodeName, episodes, kind, nextEp, play, poster, prevEp,
          report, resume, scroll, seasonTabs, seasonsBox, seasonsTitle, servers, serversLabel, share,
          similar, binding_similarHead, binding_state, story, storyBox, tags, title, together,
          binding_top);
    }
    // If, say, R.id.servers is missing, id still holds that value when the block is left.
    // getResourceName turns it into a name such as com.evvavia.app:id/servers, and that name is
    // appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
