/*
 * Gives typed, non-null references to the views of the activity_player layout, so callers need not
 * look each one up by id. Both inflate methods build the layout and then hand its root to bind.
 * bind resolves every required child id in a fixed order and passes the results to the private
 * constructor; it can also be called on a root that was inflated elsewhere. A missing id stops the
 * lookups at the first gap and raises a NullPointerException naming that id, so an instance exists
 * only when the whole set was found. The included player layout is wrapped in its own
 * ViewPlayerBinding rather than exposed as a plain view, and the root is exposed twice, as
 * getRoot() and as page.
 */
package com.evvavia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.media3.ui.PlayerView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvavia.app.R;
import com.evvavia.app.ui.common.PosterImageView;

/**
 * Silences all compiler and lint warnings for the whole class body.
 */
@SuppressWarnings("all")
public final class ActivityPlayerBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot. The same object is also stored in the public
   * page field, so changes through either name affect one view.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final HorizontalScrollView actions;

  @NonNull
  public final ImageView back;

  @NonNull
  public final TextView cast;

  @NonNull
  public final TextView castLabel;

  @NonNull
  public final TextView comments;

  @NonNull
  public final TextView download;

  @NonNull
  public final LinearLayout epNav;

  @NonNull
  public final RecyclerView episodes;

  @NonNull
  public final LinearLayout holdHint;

  @NonNull
  public final ImageView holdIcon;

  @NonNull
  public final TextView holdTime;

  @NonNull
  public final TextView infoCats;

  @NonNull
  public final TextView infoEpisode;

  @NonNull
  public final TextView infoKind;

  @NonNull
  public final NestedScrollView infoScroll;

  @NonNull
  public final TextView infoTags;

  @NonNull
  public final TextView infoTitle;

  @NonNull
  public final ImageView minimizeBtn;

  @NonNull
  public final LinearLayout nextBox;

  @NonNull
  public final ImageView nextBtn;

  @NonNull
  public final TextView nextCancel;

  @NonNull
  public final TextView nextCount;

  @NonNull
  public final TextView nextEp;

  @NonNull
  public final TextView nextGo;

  @NonNull
  public final TextView nextName;

  @NonNull
  public final TextView offlineBadge;

  /**
   * Same object as rootView. bind fills it by casting the root, not by an id lookup, so it can
   * never be the view named in the missing-view exception.
   */
  @NonNull
  public final LinearLayout page;

  @NonNull
  public final ImageView pipBtn;

  /**
   * Nested binding for the layout included at id player, so its children are reached through this
   * object. The View found at that id is not kept in a field of its own here.
   */
  @NonNull
  public final ViewPlayerBinding player;

  @NonNull
  public final FrameLayout playerHolder;

  /**
   * Declared as the app's own PosterImageView, so the view at this id must be of that class or
   * bind fails with a ClassCastException.
   */
  @NonNull
  public final PosterImageView poster;

  @NonNull
  public final FrameLayout posterBox;

  @NonNull
  public final FrameLayout preroll;

  @NonNull
  public final FrameLayout prerollAd;

  @NonNull
  public final ProgressBar prerollBar;

  @NonNull
  public final TextView prerollCount;

  @NonNull
  public final TextView prerollGo;

  @NonNull
  public final ImageView prerollImage;

  @NonNull
  public final TextView prerollSound;

  @NonNull
  public final TextView prerollText;

  @NonNull
  public final LinearLayout prerollTimer;

  /**
   * A media3 PlayerView held directly as a field, unlike player, which is reached through a nested
   * binding.
   */
  @NonNull
  public final PlayerView prerollVideo;

  @NonNull
  public final TextView prevEp;

  @NonNull
  public final TextView report;

  @NonNull
  public final RecyclerView seasonTabs;

  @NonNull
  public final LinearLayout seasonsBox;

  @NonNull
  public final TextView serverBtn;

  @NonNull
  public final RecyclerView servers;

  @NonNull
  public final TextView serversLabel;

  @NonNull
  public final TextView share;

  @NonNull
  public final TextView skipBtn;

  @NonNull
  public final TextView story;

  @NonNull
  public final LinearLayout storyBox;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView together;

  @NonNull
  public final LinearLayout topBar;

  /**
   * Private and called only from bind, so every instance holds views already checked to be
   * present. The arguments are stored without further checks. Their order must match the call in
   * bind exactly, because many of them share the type TextView and a swapped pair would still
   * compile.
   */
  private ActivityPlayerBinding(@NonNull LinearLayout rootView, @NonNull HorizontalScrollView actions,
      @NonNull ImageView back, @NonNull TextView cast, @NonNull TextView castLabel,
      @NonNull TextView comments, @NonNull TextView download, @NonNull LinearLayout epNav,
      @NonNull RecyclerView episodes, @NonNull LinearLayout holdHint, @NonNull ImageView holdIcon,
      @NonNull TextView holdTime, @NonNull TextView infoCats, @NonNull TextView infoEpisode,
      @NonNull TextView infoKind, @NonNull NestedScrollView infoScroll,
      @NonNull TextView infoTags, @NonNull TextView infoTitle, @NonNull ImageView minimizeBtn,
      @NonNull LinearLayout nextBox, @NonNull ImageView nextBtn, @NonNull TextView nextCancel,
      @NonNull TextView nextCount, @NonNull TextView nextEp, @NonNull TextView nextGo,
      @NonNull TextView nextName, @NonNull TextView offlineBadge, @NonNull LinearLayout page,
      @NonNull ImageView pipBtn, @NonNull ViewPlayerBinding player,
      @NonNull FrameLayout playerHolder, @NonNull PosterImageView poster,
      @NonNull FrameLayout posterBox, @NonNull FrameLayout preroll,
      @NonNull FrameLayout prerollAd, @NonNull ProgressBar prerollBar,
      @NonNull TextView prerollCount, @NonNull TextView prerollGo, @NonNull ImageView prerollImage,
      @NonNull TextView prerollSound, @NonNull TextView prerollText,
      @NonNull LinearLayout prerollTimer, @NonNull PlayerView prerollVideo,
      @NonNull TextView prevEp, @NonNull TextView report, @NonNull RecyclerView seasonTabs,
      @NonNull LinearLayout seasonsBox, @NonNull TextView serverBtn,
      @NonNull RecyclerView servers, @NonNull TextView serversLabel, @NonNull TextView share,
      @NonNull TextView skipBtn, @NonNull TextView story, @NonNull LinearLayout storyBox,
      @NonNull TextView subtitle, @NonNull TextView title, @NonNull TextView together,
      @NonNull LinearLayout topBar) {
    this.rootView = rootView;
    this.actions = actions;
    this.back = back;
    this.cast = cast;
    this.castLabel = castLabel;
    this.comments = comments;
    this.download = download;
    this.epNav = epNav;
    this.episodes = episodes;
    this.holdHint = holdHint;
    this.holdIcon = holdIcon;
    this.holdTime = holdTime;
    this.infoCats = infoCats;
    this.infoEpisode = infoEpisode;
    this.infoKind = infoKind;
    this.infoScroll = infoScroll;
    this.infoTags = infoTags;
    this.infoTitle = infoTitle;
    this.minimizeBtn = minimizeBtn;
    this.nextBox = nextBox;
    this.nextBtn = nextBtn;
    this.nextCancel = nextCancel;
    this.nextCount = nextCount;
    this.nextEp = nextEp;
    this.nextGo = nextGo;
    this.nextName = nextName;
    this.offlineBadge = offlineBadge;
    this.page = page;
    this.pipBtn = pipBtn;
    this.player = player;
    this.playerHolder = playerHolder;
    this.poster = poster;
    this.posterBox = posterBox;
    this.preroll = preroll;
    this.prerollAd = prerollAd;
    this.prerollBar = prerollBar;
    this.prerollCount = prerollCount;
    this.prerollGo = prerollGo;
    this.prerollImage = prerollImage;
    this.prerollSound = prerollSound;
    this.prerollText = prerollText;
    this.prerollTimer = prerollTimer;
    this.prerollVideo = prerollVideo;
    this.prevEp = prevEp;
    this.report = report;
    this.seasonTabs = seasonTabs;
    this.seasonsBox = seasonsBox;
    this.serverBtn = serverBtn;
    this.servers = servers;
    this.serversLabel = serversLabel;
    this.share = share;
    this.skipBtn = skipBtn;
    this.story = story;
    this.storyBox = storyBox;
    this.subtitle = subtitle;
    this.title = title;
    this.together = together;
    this.topBar = topBar;
  }

  /**
   * Narrows ViewBinding's View return type to LinearLayout. This holds because bind casts the root
   * to LinearLayout before construction.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, so the root gets no layout params
    // from a container and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false to the inflater, even when attaching. A non-null parent therefore only
    // supplies layout params here, and the explicit addView below does the attaching. bind runs on
    // the root either way.
    View root = inflater.inflate(R.layout.activity_player, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any root inflated from this layout. rootView must be a LinearLayout, or the cast for
   * page throws ClassCastException once the lookups before it succeed. Each lookup's generic
   * result is cast to the declared type, so a view of another class at a known id also fails with
   * ClassCastException rather than the missing-view error.
   */
  @NonNull
  public static ActivityPlayerBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    // Lookups run top to bottom and stop at the first null. For example, with back and cast both
    // absent, only back is reported. The return at the end of the block is reached only when every
    // lookup succeeds, so leaving the block by break always ends in the exception below.
    missingId: {
      // Each step assigns id before searching, so when a break fires, id names the view that was
      // just tried.
      id = R.id.actions;
      // findChildViewById searches under rootView. The lookups follow alphabetical field order,
      // which fixes which missing id is reported first.
      HorizontalScrollView actions = ViewBindings.findChildViewById(rootView, id);
      if (actions == null) {
        break missingId;
      }

      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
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

      id = R.id.episodes;
      RecyclerView episodes = ViewBindings.findChildViewById(rootView, id);
      if (episodes == null) {
        break missingId;
      }

      id = R.id.holdHint;
      LinearLayout holdHint = ViewBindings.findChildViewById(rootView, id);
      if (holdHint == null) {
        break missingId;
      }

      id = R.id.holdIcon;
      ImageView holdIcon = ViewBindings.findChildViewById(rootView, id);
      if (holdIcon == null) {
        break missingId;
      }

      id = R.id.holdTime;
      TextView holdTime = ViewBindings.findChildViewById(rootView, id);
      if (holdTime == null) {
        break missingId;
      }

      id = R.id.infoCats;
      TextView infoCats = ViewBindings.findChildViewById(rootView, id);
      if (infoCats == null) {
        break missingId;
      }

      id = R.id.infoEpisode;
      TextView infoEpisode = ViewBindings.findChildViewById(rootView, id);
      if (infoEpisode == null) {
        break missingId;
      }

      id = R.id.infoKind;
      TextView infoKind = ViewBindings.findChildViewById(rootView, id);
      if (infoKind == null) {
        break missingId;
      }

      id = R.id.infoScroll;
      NestedScrollView infoScroll = ViewBindings.findChildViewById(rootView, id);
      if (infoScroll == null) {
        break missingId;
      }

      id = R.id.infoTags;
      TextView infoTags = ViewBindings.findChildViewById(rootView, id);
      if (infoTags == null) {
        break missingId;
      }

      id = R.id.infoTitle;
      TextView infoTitle = ViewBindings.findChildViewById(rootView, id);
      if (infoTitle == null) {
        break missingId;
      }

      id = R.id.minimizeBtn;
      ImageView minimizeBtn = ViewBindings.findChildViewById(rootView, id);
      if (minimizeBtn == null) {
        break missingId;
      }

      id = R.id.nextBox;
      LinearLayout nextBox = ViewBindings.findChildViewById(rootView, id);
      if (nextBox == null) {
        break missingId;
      }

      id = R.id.nextBtn;
      ImageView nextBtn = ViewBindings.findChildViewById(rootView, id);
      if (nextBtn == null) {
        break missingId;
      }

      id = R.id.nextCancel;
      TextView nextCancel = ViewBindings.findChildViewById(rootView, id);
      if (nextCancel == null) {
        break missingId;
      }

      id = R.id.nextCount;
      TextView nextCount = ViewBindings.findChildViewById(rootView, id);
      if (nextCount == null) {
        break missingId;
      }

      id = R.id.nextEp;
      TextView nextEp = ViewBindings.findChildViewById(rootView, id);
      if (nextEp == null) {
        break missingId;
      }

      id = R.id.nextGo;
      TextView nextGo = ViewBindings.findChildViewById(rootView, id);
      if (nextGo == null) {
        break missingId;
      }

      id = R.id.nextName;
      TextView nextName = ViewBindings.findChildViewById(rootView, id);
      if (nextName == null) {
        break missingId;
      }

      id = R.id.offlineBadge;
      TextView offlineBadge = ViewBindings.findChildViewById(rootView, id);
      if (offlineBadge == null) {
        break missingId;
      }

      // The root itself needs no lookup, so it sits in field order among the searches. It can fail
      // only by ClassCastException, never by the missing-id path.
      LinearLayout page = (LinearLayout) rootView;

      id = R.id.pipBtn;
      ImageView pipBtn = ViewBindings.findChildViewById(rootView, id);
      if (pipBtn == null) {
        break missingId;
      }

      id = R.id.player;
      // Found as a plain View, because only the nested binding built from it is stored.
      View player = ViewBindings.findChildViewById(rootView, id);
      if (player == null) {
        break missingId;
      }
      // ViewPlayerBinding.bind runs before playerHolder and the later ids are checked, so anything
      // it throws leaves this method first and bypasses the missingId handling here.
      ViewPlayerBinding playerBinding = ViewPlayerBinding.bind(player);

      id = R.id.playerHolder;
      FrameLayout playerHolder = ViewBindings.findChildViewById(rootView, id);
      if (playerHolder == null) {
        break missingId;
      }

      id = R.id.poster;
      // Assigning the result to PosterImageView inserts a cast. A different view class declared at
      // this id surfaces as ClassCastException, not as a missing view.
      PosterImageView poster = ViewBindings.findChildViewById(rootView, id);
      if (poster == null) {
        break missingId;
      }

      id = R.id.posterBox;
      FrameLayout posterBox = ViewBindings.findChildViewById(rootView, id);
      if (posterBox == null) {
        break missingId;
      }

      id = R.id.preroll;
      FrameLayout preroll = ViewBindings.findChildViewById(rootView, id);
      if (preroll == null) {
        break missingId;
      }

      id = R.id.prerollAd;
      FrameLayout prerollAd = ViewBindings.findChildViewById(rootView, id);
      if (prerollAd == null) {
        break missingId;
      }

      id = R.id.prerollBar;
      ProgressBar prerollBar = ViewBindings.findChildViewById(rootView, id);
      if (prerollBar == null) {
        break missingId;
      }

      id = R.id.prerollCount;
      TextView prerollCount = ViewBindings.findChildViewById(rootView, id);
      if (prerollCount == null) {
        break missingId;
      }

      id = R.id.prerollGo;
      TextView prerollGo = ViewBindings.findChildViewById(rootView, id);
      if (prerollGo == null) {
        break missingId;
      }

      id = R.id.prerollImage;
      ImageView prerollImage = ViewBindings.findChildViewById(rootView, id);
      if (prerollImage == null) {
        break missingId;
      }

      id = R.id.prerollSound;
      TextView prerollSound = ViewBindings.findChildViewById(rootView, id);
      if (prerollSound == null) {
        break missingId;
      }

      id = R.id.prerollText;
      TextView prerollText = ViewBindings.findChildViewById(rootView, id);
      if (prerollText == null) {
        break missingId;
      }

      id = R.id.prerollTimer;
      LinearLayout prerollTimer = ViewBindings.findChildViewById(rootView, id);
      if (prerollTimer == null) {
        break missingId;
      }

      id = R.id.prerollVideo;
      PlayerView prerollVideo = ViewBindings.findChildViewById(rootView, id);
      if (prerollVideo == null) {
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

      id = R.id.serverBtn;
      TextView serverBtn = ViewBindings.findChildViewById(rootView, id);
      if (serverBtn == null) {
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

      id = R.id.skipBtn;
      TextView skipBtn = ViewBindings.findChildViewById(rootView, id);
      if (skipBtn == null) {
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

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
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

      id = R.id.topBar;
      // This is the last lookup. Passing it means every required id was found, and construction
      // follows.
      LinearLayout topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      // The root is cast again for the rootView argument and also passed as page, so getRoot() and
      // page return the same object.
      return new ActivityPlayerBinding((LinearLayout) rootView, actions, back, cast, castLabel,
          comments, download, epNav, episodes, holdHint, holdIcon, holdTime, infoCats, infoEpisode,
          infoKind, infoScroll, infoTags, infoTitle, minimizeBtn, nextBox, nextBtn, nextCancel,
          nextCount, nextEp, nextGo, nextName, offlineBadge, page, pipBtn, playerBinding,
          playerHolder, poster, posterBox, preroll, prerollAd, prerollBar, prerollCount, prerollGo,
          prerollImage, prerollSound, prerollText, prerollTimer, prerollVideo, prevEp, report,
          seasonTabs, seasonsBox, serverBtn, servers, serversLabel, share, skipBtn, story,
          storyBox, subtitle, title, together, topBar);
    }
    // Reached only by a break. getResourceName turns the int id into a readable name of the form
    // package:id/entry, so a missing back yields a message ending in id/back.
    String missingId = rootView.getResources().getResourceName(id);
    // Raised as NullPointerException, so code that wants to handle a layout without a required
    // view must catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
