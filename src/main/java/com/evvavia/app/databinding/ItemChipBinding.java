/*
 * Maps the one-view item_chip layout: bind does no id lookup and stores the inflated root in two
 * fields, rootView and chip.
 */
package com.evvavia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evvavia.app.R;

/**
 * Binding for item_chip, whose root is the chip itself.
 */
public final class ItemChipBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  /**
   * The same TextView object as rootView, so a change made through either field affects the one
   * view.
   */
  @NonNull
  public final TextView chip;

  private ItemChipBinding(@NonNull TextView rootView, @NonNull TextView chip) {
    this.rootView = rootView;
    this.chip = chip;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The chip gets layout params from parent without being attached; addView below needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_chip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChipBinding bind(@NonNull View rootView) {
    // The root is the only view of this layout; a root of another class throws here.
    TextView chip = (TextView) rootView;
    // Repeats the cast already made for chip, so both fields hold the same reference.
    return new ItemChipBinding((TextView) rootView, chip);
  }
}
