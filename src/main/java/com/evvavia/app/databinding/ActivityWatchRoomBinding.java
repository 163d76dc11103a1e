/*
 * Holds direct references to the views of the activity_watch_room layout so callers skip repeated
 * id lookups. A caller gets an instance from inflate, which builds the view tree from the layout
 * resource and hands its root to bind, or calls bind directly on a tree that is already inflated.
 * bind looks up each required id under the root, stops at the first one that is absent and throws,
 * and otherwise passes every view to the private constructor, which stores them in final fields.
 * Two entries, player and top, are not plain views but nested bindings built from their own
 * subtrees.
 */
package com.evvavia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvavia.app.R;
import com.evvavia.app.ui.common.PosterImageView;

/**
 * Every reference is final and set once, so an instance stays tied to the view tree it was bound
 * to. Binding a different tree needs a new instance from bind or inflate.
 */
public final class ActivityWatchRoomBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot. bind obtains it by casting the view it was
   * given.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView back10;

  @NonNull
  public final TextView back60;

  @NonNull
  public final LinearLayout bubbles;

  @NonNull
  public final TextView chatBadge;

  @NonNull
  public final ImageButton chatBtn;

  @NonNull
  public final TextView chatEmpty;

  @NonNull
  public final FrameLayout chatHolder;

  @NonNull
  public final EditText chatInput;

  @NonNull
  public final LinearLayout chatPanel;

  @NonNull
  public final NestedScrollView controlBox;

  @NonNull
  public final TextView endRoom;

  @NonNull
  public final LinearLayout endedBox;

  @NonNull
  public final TextView endedClose;

  @NonNull
  public final LinearLayout episodeBox;

  @NonNull
  public final ImageButton fullBtn;

  @NonNull
  public final TextView fwd10;

  @NonNull
  public final TextView fwd60;

  @NonNull
  public final LinearLayout gate;

  @NonNull
  public final ImageView gateClose;

  @NonNull
  public final TextView gateIcon;

  @NonNull
  public final TextView gateNo;

  @NonNull
  public final PosterImageView gatePoster;

  @NonNull
  public final ProgressBar gateProgress;

  @NonNull
  public final TextView gateText;

  @NonNull
  public final TextView gateTitle;

  @NonNull
  public final TextView gateYes;

  @NonNull
  public final LinearLayout guestInfo;

  @NonNull
  public final TextView guestState;

  @NonNull
  public final ImageView hostAvatar;

  @NonNull
  public final LinearLayout hostControls;

  @NonNull
  public final TextView leaveRoom;

  @NonNull
  public final TextView liveLine;

  @NonNull
  public final LinearLayout main;

  @NonNull
  public final RecyclerView members;

  @NonNull
  public final RecyclerView messages;

  @NonNull
  public final TextView nextEp;

  @NonNull
  public final TextView pickEp;

  @NonNull
  public final ImageButton playPause;

  /**
   * This is a nested binding rather than a view. bind finds the view with id player and hands it
   * to ViewPlayerBinding.bind, so views inside that subtree are reached through the nested
   * binding.
   */
  @NonNull
  public final ViewPlayerBinding player;

  @NonNull
  public final FrameLayout playerHolder;

  @NonNull
  public final TextView prevEp;

  @NonNull
  public final LinearLayout roomLine;

  @NonNull
  public final TextView roomSub;

  @NonNull
  public final TextView roomTime;

  @NonNull
  public final TextView roomTitle;

  @NonNull
  public final SeekBar seek;

  @NonNull
  public final LinearLayout seekButtons;

  @NonNull
  public final TextView seekTime;

  @NonNull
  public final ImageButton send;

  @NonNull
  public final FrameLayout sideChat;

  @NonNull
  public final TextView tabChat;

  @NonNull
  public final TextView tabControl;

  @NonNull
  public final TextView tabPeople;

  @NonNull
  public final LinearLayout tabs;

  /**
   * Like player, this is built by passing the view with id top to ViewTopbarBinding.bind. The same
   * binding type serves as the top field of ActivityWebBinding.
   */
  @NonNull
  public final ViewTopbarBinding top;

  private ActivityWatchRoomBinding(@NonNull FrameLayout rootView, @NonNull TextView back10,
      @NonNull TextView back60, @NonNull LinearLayout bubbles, @NonNull TextView chatBadge,
      @NonNull ImageButton chatBtn, @NonNull TextView chatEmpty, @NonNull FrameLayout chatHolder,
      @NonNull EditText chatInput, @NonNull LinearLayout chatPanel,
      @NonNull NestedScrollView controlBox, @NonNull TextView endRoom,
      @NonNull LinearLayout endedBox, @NonNull TextView endedClose, @NonNull LinearLayout episodeBox,
      @NonNull ImageButton fullBtn, @NonNull TextView fwd10, @NonNull TextView fwd60,
      @NonNull LinearLayout gate, @NonNull ImageView gateClose, @NonNull TextView gateIcon,
      @NonNull TextView gateNo, @NonNull PosterImageView gatePoster,
      @NonNull ProgressBar gateProgress, @NonNull TextView gateText, @NonNull TextView gateTitle,
      @NonNull TextView gateYes, @NonNull LinearLayout guestInfo, @NonNull TextView guestState,
      @NonNull ImageView hostAvatar, @NonNull LinearLayout hostControls,
      @NonNull TextView leaveRoom, @NonNull TextView liveLine, @NonNull LinearLayout main,
      @NonNull RecyclerView members, @NonNull RecyclerView messages, @NonNull TextView nextEp,
      @NonNull TextView pickEp, @NonNull ImageButton playPause, @NonNull ViewPlayerBinding player,
      @NonNull FrameLayout playerHolder, @NonNull TextView prevEp, @NonNull LinearLayout roomLine,
      @NonNull TextView roomSub, @NonNull TextView roomTime, @NonNull TextView roomTitle,
      @NonNull SeekBar seek, @NonNull LinearLayout seekButtons, @NonNull TextView seekTime,
      @NonNull ImageButton send, @NonNull FrameLayout sideChat, @NonNull TextView tabChat,
      @NonNull TextView tabControl, @NonNull TextView tabPeople, @NonNull LinearLayout tabs,
      @NonNull ViewTopbarBinding top) {
    // These are plain stores in parameter order. No view is configured here, so listeners and
    // content are left to whoever holds the binding.
    this.rootView = rootView;
    this.back10 = back10;
    this.back60 = back60;
    this.bubbles = bubbles;
    this.chatBadge = chatBadge;
    this.chatBtn = chatBtn;
    this.chatEmpty = chatEmpty;
    this.chatHolder = chatHolder;
    this.chatInput = chatInput;
    this.chatPanel = chatPanel;
    this.controlBox = controlBox;
    this.endRoom = endRoom;
    this.endedBox = endedBox;
    this.endedClose = endedClose;
    this.episodeBox = episodeBox;
    this.fullBtn = fullBtn;
    this.fwd10 = fwd10;
    this.fwd60 = fwd60;
    this.gate = gate;
    this.gateClose = gateClose;
    this.gateIcon = gateIcon;
    this.gateNo = gateNo;
    this.gatePoster = gatePoster;
    this.gateProgress = gateProgress;
    this.gateText = gateText;
    this.gateTitle = gateTitle;
    this.gateYes = gateYes;
    this.guestInfo = guestInfo;
    this.guestState = guestState;
    this.hostAvatar = hostAvatar;
    this.hostControls = hostControls;
    this.leaveRoom = leaveRoom;
    this.liveLine = liveLine;
    this.main = main;
    this.members = members;
    this.messages = messages;
    this.nextEp = nextEp;
    this.pickEp = pickEp;
    this.playPause = playPause;
    this.player = player;
    this.playerHolder = playerHolder;
    this.prevEp = prevEp;
    this.roomLine = roomLine;
    this.roomSub = roomSub;
    this.roomTime = roomTime;
    this.roomTitle = roomTitle;
    this.seek = seek;
    this.seekButtons = seekButtons;
    this.seekTime = seekTime;
    this.send = send;
    this.sideChat = sideChat;
    this.tabChat = tabChat;
    this.tabControl = tabControl;
    this.tabPeople = tabPeople;
    this.tabs = tabs;
    this.top = top;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWatchRoomBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater generates no LayoutParams for the root and the new tree is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWatchRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build LayoutParams for the root from it.
    // Attaching is done by hand below, which keeps the returned View the layout root rather than
    // the parent that inflate returns when it attaches.
    View root = inflater.inflate(R.layout.activity_watch_room, parent, false);
    // If attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // The new tree goes through the same lookups as any tree passed to bind, so a layout lacking a
    // required id fails at inflation time.
    return bind(root);
  }

  @NonNull
  public static ActivityWatchRoomBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so its last value survives a break. Each step assigns it
    // before the lookup, so after a break it holds the id that was not found.
    int id;
    // This labeled block is the single exit for every failed lookup: a null result breaks straight
    // to the error path below, skipping all later lookups and the constructor. Lookups run in this
    // fixed order, so only the first absent id is reported. For example, if both chatInput and
    // seek were absent, the message would name chatInput.
    missingId: {
      id = R.id.back10;
      // findChildViewById searches the views under rootView for this id. Its generic result is
      // checked against the declared type, so a view of another class under this id fails with a
      // ClassCastException rather than the missing-id error.
      TextView back10 = ViewBindings.findChildViewById(rootView, id);
      if (back10 == null) {
        break missingId;
      }

      id = R.id.back60;
      TextView back60 = ViewBindings.findChildViewById(rootView, id);
      if (back60 == null) {
        break missingId;
      }

      id = R.id.bubbles;
      LinearLayout bubbles = ViewBindings.findChildViewById(rootView, id);
      if (bubbles == null) {
        break missingId;
      }

      id = R.id.chatBadge;
      TextView chatBadge = ViewBindings.findChildViewById(rootView, id);
      if (chatBadge == null) {
        break missingId;
      }

      id = R.id.chatBtn;
      ImageButton chatBtn = ViewBindings.findChildViewById(rootView, id);
      if (chatBtn == null) {
        break missingId;
      }

      id = R.id.chatEmpty;
      TextView chatEmpty = ViewBindings.findChildViewById(rootView, id);
      if (chatEmpty == null) {
        break missingId;
      }

      id = R.id.chatHolder;
      FrameLayout chatHolder = ViewBindings.findChildViewById(rootView, id);
      if (chatHolder == null) {
        break missingId;
      }

      id = R.id.chatInput;
      EditText chatInput = ViewBindings.findChildViewById(rootView, id);
      if (chatInput == null) {
        break missingId;
      }

      id = R.id.chatPanel;
      LinearLayout chatPanel = ViewBindings.findChildViewById(rootView, id);
      if (chatPanel == null) {
        break missingId;
      }

      id = R.id.controlBox;
      NestedScrollView controlBox = ViewBindings.findChildViewById(rootView, id);
      if (controlBox == null) {
        break missingId;
      }

      id = R.id.endRoom;
      TextView endRoom = ViewBindings.findChildViewById(rootView, id);
      if (endRoom == null) {
        break missingId;
      }

      id = R.id.endedBox;
      LinearLayout endedBox = ViewBindings.findChildViewById(rootView, id);
      if (endedBox == null) {
        break missingId;
      }

      id = R.id.endedClose;
      TextView endedClose = ViewBindings.findChildViewById(rootView, id);
      if (endedClose == null) {
        break missingId;
      }

      id = R.id.episodeBox;
      LinearLayout episodeBox = ViewBindings.findChildViewById(rootView, id);
      if (episodeBox == null) {
        break missingId;
      }

      id = R.id.fullBtn;
      ImageButton fullBtn = ViewBindings.findChildViewById(rootView, id);
      if (fullBtn == null) {
        break missingId;
      }

      id = R.id.fwd10;
      TextView fwd10 = ViewBindings.findChildViewById(rootView, id);
      if (fwd10 == null) {
        break missingId;
      }

      id = R.id.fwd60;
      TextView fwd60 = ViewBindings.findChildViewById(rootView, id);
      if (fwd60 == null) {
        break missingId;
      }

      id = R.id.gate;
      LinearLayout gate = ViewBindings.findChildViewById(rootView, id);
      if (gate == null) {
        break missingId;
      }

      id = R.id.gateClose;
      ImageView gateClose = ViewBindings.findChildViewById(rootView, id);
      if (gateClose == null) {
        break missingId;
      }

      id = R.id.gateIcon;
      TextView gateIcon = ViewBindings.findChildViewById(rootView, id);
      if (gateIcon == null) {
        break missingId;
      }

      id = R.id.gateNo;
      TextView gateNo = ViewBindings.findChildViewById(rootView, id);
      if (gateNo == null) {
        break missingId;
      }

      id = R.id.gatePoster;
      PosterImageView gatePoster = ViewBindings.findChildViewById(rootView, id);
      if (gatePoster == null) {
        break missingId;
      }

      id = R.id.gateProgress;
      ProgressBar gateProgress = ViewBindings.findChildViewById(rootView, id);
      if (gateProgress == null) {
        break missingId;
      }

      id = R.id.gateText;
      TextView gateText = ViewBindings.findChildViewById(rootView, id);
      if (gateText == null) {
        break missingId;
      }

      id = R.id.gateTitle;
      TextView gateTitle = ViewBindings.findChildViewById(rootView, id);
      if (gateTitle == null) {
        break missingId;
      }

      id = R.id.gateYes;
      TextView gateYes = ViewBindings.findChildViewById(rootView, id);
      if (gateYes == null) {
        break missingId;
      }

      id = R.id.guestInfo;
      LinearLayout guestInfo = ViewBindings.findChildViewById(rootView, id);
      if (guestInfo == null) {
        break missingId;
      }

      id = R.id.guestState;
      TextView guestState = ViewBindings.findChildViewById(rootView, id);
      if (guestState == null) {
        break missingId;
      }

      id = R.id.hostAvatar;
      ImageView hostAvatar = ViewBindings.findChildViewById(rootView, id);
      if (hostAvatar == null) {
        break missingId;
      }

      id = R.id.hostControls;
      LinearLayout hostControls = ViewBindings.findChildViewById(rootView, id);
      if (hostControls == null) {
        break missingId;
      }

      id = R.id.leaveRoom;
      TextView leaveRoom = ViewBindings.findChildViewById(rootView, id);
      if (leaveRoom == null) {
        break missingId;
      }

      id = R.id.liveLine;
      TextView liveLine = ViewBindings.findChildViewById(rootView, id);
      if (liveLine == null) {
        break missingId;
      }

      id = R.id.main;
      LinearLayout main = ViewBindings.findChildViewById(rootView, id);
      if (main == null) {
        break missingId;
      }

      id = R.id.members;
      RecyclerView members = ViewBindings.findChildViewById(rootView, id);
      if (members == null) {
        break missingId;
      }

      id = R.id.messages;
      RecyclerView messages = ViewBindings.findChildViewById(rootView, id);
      if (messages == null) {
        break missingId;
      }

      id = R.id.nextEp;
      TextView nextEp = ViewBindings.findChildViewById(rootView, id);
      if (nextEp == null) {
        break missingId;
      }

      id = R.id.pickEp;
      TextView pickEp = ViewBindings.findChildViewById(rootView, id);
      if (pickEp == null) {
        break missingId;
      }

      id = R.id.playPause;
      ImageButton playPause = ViewBindings.findChildViewById(rootView, id);
      if (playPause == null) {
        break missingId;
      }

      id = R.id.player;
      // Looked up as a plain View because only the nested binding needs its type. The null check
      // runs before ViewPlayerBinding.bind, so that bind never receives a null root.
      View player = ViewBindings.findChildViewById(rootView, id);
      if (player == null) {
        break missingId;
      }
      // This runs before the remaining lookups, so the nested bind has already processed its
      // subtree even if a later id here turns out to be missing.
      ViewPlayerBinding binding_player = ViewPlayerBinding.bind(player);

      id = R.id.playerHolder;
      FrameLayout playerHolder = ViewBindings.findChildViewById(rootView, id);
      if (playerHolder == null) {
        break missingId;
      }

      id = R.id.prevEp;
      TextView prevEp = ViewBindings.findChildViewById(rootView, id);
      if (prevEp == null) {
        break missingId;
      }

      id = R.id.roomLine;
      LinearLayout roomLine = ViewBindings.findChildViewById(rootView, id);
      if (roomLine == null) {
        break missingId;
      }

      id = R.id.roomSub;
      TextView roomSub = ViewBindings.findChildViewById(rootView, id);
      if (roomSub == null) {
        break missingId;
      }

      id = R.id.roomTime;
      TextView roomTime = ViewBindings.findChildViewById(rootView, id);
      if (roomTime == null) {
        break missingId;
      }

      id = R.id.roomTitle;
      TextView roomTitle = ViewBindings.findChildViewById(rootView, id);
      if (roomTitle == null) {
        break missingId;
      }

      id = R.id.seek;
      SeekBar seek = ViewBindings.findChildViewById(rootView, id);
      if (seek == null) {
        break missingId;
      }

      id = R.id.seekButtons;
      LinearLayout seekButtons = ViewBindings.findChildViewById(rootView, id);
      if (seekButtons == null) {
        break missingId;
      }

      id = R.id.seekTime;
      TextView seekTime = ViewBindings.findChildViewById(rootView, id);
      if (seekTime == null) {
        break missingId;
      }

      id = R.id.send;
      ImageButton send = ViewBindings.findChildViewById(rootView, id);
      if (send == null) {
        break missingId;
      }

      id = R.id.sideChat;
      FrameLayout sideChat = ViewBindings.findChildViewById(rootView, id);
      if (sideChat == null) {
        break missingId;
      }

      id = R.id.tabChat;
      TextView tabChat = ViewBindings.findChildViewById(rootView, id);
      if (tabChat == null) {
        break missingId;
      }

      id = R.id.tabControl;
      TextView tabControl = ViewBindings.findChildViewById(rootView, id);
      if (tabControl == null) {
        break missingId;
      }

      id = R.id.tabPeople;
      TextView tabPeople = ViewBindings.findChildViewById(rootView, id);
      if (tabPeople == null) {
        break missingId;
      }

      id = R.id.tabs;
      LinearLayout tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      id = R.id.top;
      // This follows the same pattern as player: a plain View, checked for null, then wrapped by
      // ViewTopbarBinding.bind on the next step.
      View top = ViewBindings.findChildViewById(rootView, id);
      if (top == null) {
        break missingId;
      }
      ViewTopbarBinding binding_top = ViewTopbarBinding.bind(top);

      // Reached only when every lookup above succeeded. The cast requires the layout's root to be
      // a FrameLayout, matching what getRoot returns; any other root type throws
      // ClassCastException here.
      return new ActivityWatchRoomBinding((FrameLayout) rootView, back10, back60, bubbles,
          chatBadge, chatBtn, chatEmpty, chatHolder, chatInput, chatPanel, controlBox, endRoom,
          endedBox, endedClose, episodeBox, fullBtn, fwd10, fwd60, gate, gateClose, gateIcon, gateNo,
          gatePoster, gateProgress, gateText, gateTitle, gateYes, guestInfo, guestState, hostAvatar,
          hostControls, leaveRoom, liveLine, main, members, messages, nextEp, pickEp, playPause,
          binding_player, playerHolder, prevEp, roomLine, roomSub, roomTime, roomTitle, seek,
          seekButtons, seekTime, send, sideChat, tabChat, tabControl, tabPeople, tabs,
          binding_top);
    }
    // Turns the integer id left by the failing step into its resource name, in the usual
    // package:type/entry form, so the message names the missing view rather than giving a raw
    // number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers of bind and inflate get either a complete
    // binding or an exception, never a partly filled one.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
