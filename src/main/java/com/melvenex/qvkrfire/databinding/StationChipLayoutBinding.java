/*
 * Binds the station_chip_layout layout: a LinearLayout root holding a name Chip, a ChipGroup for
 * teams and a divider view. inflate builds the tree, optionally adds it to a parent, and hands it
 * to bind. bind looks up each child and builds the instance only once all of them are found.
 */
package com.melvenex.qvkrfire.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.melvenex.app.R;

import androidx.viewbinding.ViewBindings;

public final class StationChipLayoutBinding {
  public final LinearLayout rootView;

  public final Chip chipStatName;

  public final ChipGroup chipTeams;

  public final View divider2;

  public StationChipLayoutBinding(LinearLayout rootView, Chip chipStatName,
      ChipGroup chipTeams, View divider2) {
    this.rootView = rootView;
    this.chipStatName = chipStatName;
    this.chipTeams = chipTeams;
    this.divider2 = divider2;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static StationChipLayoutBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static StationChipLayoutBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root layout params suited to parent
    // while keeping the new root as the returned view. addView below does the attaching and needs
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.station_chip_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static StationChipLayoutBinding bind(View rootView) {
    // Looks up every child view; the first missing one ends up in the exception below.
    int id;
    missingId: {
      id = R.id.chip_stat_name;
      Chip chipStatName = (Chip) ViewBindings.findChildViewById(rootView, id);
      if (chipStatName == null) {
        break missingId;
      }

      id = R.id.chip_teams;
      ChipGroup chipTeams = (ChipGroup) ViewBindings.findChildViewById(rootView, id);
      if (chipTeams == null) {
        break missingId;
      }

      id = R.id.divider2;
      // divider2 is kept as a plain View, so no cast is needed and any view type under that id is
      // accepted.
      View divider2 = ViewBindings.findChildViewById(rootView, id);
      if (divider2 == null) {
        break missingId;
      }

      // Because of this cast, a root that is not a LinearLayout fails with a ClassCastException
      // even after all children were found.
      return new StationChipLayoutBinding((LinearLayout) rootView, chipStatName, chipTeams,
          divider2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
