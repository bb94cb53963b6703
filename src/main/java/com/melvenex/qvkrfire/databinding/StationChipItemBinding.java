/*
 * Wraps the station_chip_item layout, whose root is itself a Chip, so the binding holds that one
 * view under two fields. The inflate overloads create the chip, and bind casts it without any
 * child lookups.
 */
package com.melvenex.qvkrfire.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.chip.Chip;
import com.melvenex.app.R;

public final class StationChipItemBinding {
  public final Chip rootView;

  public final Chip justChip;

  public StationChipItemBinding(Chip rootView, Chip justChip) {
    this.rootView = rootView;
    this.justChip = justChip;
  }

  public Chip getRoot() {
    return rootView;
  }

  public static StationChipItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static StationChipItemBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.station_chip_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static StationChipItemBinding bind(View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // justChip and rootView are the same object; a root that is not a Chip fails here with a
    // ClassCastException.
    Chip justChip = (Chip) rootView;

    return new StationChipItemBinding((Chip) rootView, justChip);
  }
}
