/*
 * Maps the fragment_tv layout to typed fields for thirteen views, two of them included layouts
 * wrapped in their own bindings. inflate builds the tree and calls bind, which looks up each view
 * by id in alphabetical order of id name. bind wraps the player and state views once they are
 * found and calls the private constructor only after every lookup succeeds. The first lookup that
 * fails breaks out of a labeled block to a NullPointerException naming that id.
 */
package com.evvavia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvavia.app.R;

/**
 * Binding for fragment_tv: the live player on top, the current channel's info line, the category
 * chips and the channel grid with its state layout.
 */
public final class FragmentTvBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView chips;

  @NonNull
  public final RecyclerView grid;

  @NonNull
  public final LinearLayout info;

  @NonNull
  public final TextView infoDesc;

  @NonNull
  public final ImageView infoLogo;

  @NonNull
  public final TextView infoName;

  @NonNull
  public final FrameLayout listBox;

  @NonNull
  public final TextView nextChannel;

  /**
   * The binding of the included player layout, built by ViewPlayerBinding.bind from the view with
   * id player; its inner views are reached through it.
   */
  @NonNull
  public final ViewPlayerBinding player;

  @NonNull
  public final FrameLayout playerHolder;

  @NonNull
  public final TextView prevChannel;

  /**
   * Like player, this is the binding of an included layout, built from the view with id state.
   */
  @NonNull
  public final ViewStateBinding state;

  @NonNull
  public final TextView together;

  /**
   * Parameters follow the same alphabetical order as the lookups in bind.
   */
  private FragmentTvBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView chips,
      @NonNull RecyclerView grid, @NonNull LinearLayout info, @NonNull TextView infoDesc,
      @NonNull ImageView infoLogo, @NonNull TextView infoName, @NonNull FrameLayout listBox,
      @NonNull TextView nextChannel, @NonNull ViewPlayerBinding player,
      @NonNull FrameLayout playerHolder, @NonNull TextView prevChannel,
      @NonNull ViewStateBinding state, @NonNull TextView together) {
    this.rootView = rootView;
    this.chips = chips;
    this.grid = grid;
    this.info = info;
    this.infoDesc = infoDesc;
    this.infoLogo = infoLogo;
    this.infoName = infoName;
    this.listBox = listBox;
    this.nextChannel = nextChannel;
    this.player = player;
    this.playerHolder = playerHolder;
    this.prevChannel = prevChannel;
    this.state = state;
    this.together = together;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTvBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only. The root is added to it below when attachToParent is
    // true, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_tv, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTvBinding bind(@NonNull View rootView) {
    // Required views are looked up in order; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.chips;
      RecyclerView chips = ViewBindings.findChildViewById(rootView, id);
      if (chips == null) {
        break missingId;
      }

      id = R.id.grid;
      RecyclerView grid = ViewBindings.findChildViewById(rootView, id);
      if (grid == null) {
        break missingId;
      }

      // info, infoDesc, infoLogo and infoName are each looked up by their own id, so each must
      // exist for bind to succeed.
      id = R.id.info;
      LinearLayout info = ViewBindings.findChildViewById(rootView, id);
      if (info == null) {
        break missingId;
      }

      id = R.id.infoDesc;
      TextView infoDesc = ViewBindings.findChildViewById(rootView, id);
      if (infoDesc == null) {
        break missingId;
      }

      id = R.id.infoLogo;
      ImageView infoLogo = ViewBindings.findChildViewById(rootView, id);
      if (infoLogo == null) {
        break missingId;
      }

      id = R.id.infoName;
      TextView infoName = ViewBindings.findChildViewById(rootView, id);
      if (infoName == null) {
        break missingId;
      }

      id = R.id.listBox;
      FrameLayout listBox = ViewBindings.findChildViewById(rootView, id);
      if (listBox == null) {
        break missingId;
      }

      id = R.id.nextChannel;
      TextView nextChannel = ViewBindings.findChildViewById(rootView, id);
      if (nextChannel == null) {
        break missingId;
      }

      id = R.id.player;
      // Fetched as a plain View because only the included layout's binding, not the view's class,
      // is kept.
      View player = ViewBindings.findChildViewById(rootView, id);
      if (player == null) {
        break missingId;
      }
      // Any exception from ViewPlayerBinding.bind propagates out of this method at once, so the
      // lookups after it never run and the missing-view message below is not produced.
      ViewPlayerBinding binding_player = ViewPlayerBinding.bind(player);

      id = R.id.playerHolder;
      FrameLayout playerHolder = ViewBindings.findChildViewById(rootView, id);
      if (playerHolder == null) {
        break missingId;
      }

      id = R.id.prevChannel;
      TextView prevChannel = ViewBindings.findChildViewById(rootView, id);
      if (prevChannel == null) {
        break missingId;
      }

      id = R.id.state;
      View state = ViewBindings.findChildViewById(rootView, id);
      if (state == null) {
        break missingId;
      }
      ViewStateBinding binding_state = ViewStateBinding.bind(state);

      id = R.id.together;
      TextView together = ViewBindings.findChildViewById(rootView, id);
      if (together == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a LinearLayout; every other argument
      // here is already non-null.
      return new FragmentTvBinding((LinearLayout) rootView, chips, grid, info, infoDesc, infoLogo,
          infoName, listBox, nextChannel, binding_player, playerHolder, prevChannel, binding_state,
          together);
    }
    // For example, with prevChannel and together both missing, id holds R.id.prevChannel, the
    // earlier of the two in lookup order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
