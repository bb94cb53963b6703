/*
 * Binds the fragment_stations layout, rooted at a FrameLayout, to seven typed child views: a WFAB,
 * a ConstraintLayout, three TextViews, a RecyclerView and a ProgressBar. inflate builds the layout
 * detached, adds the root to parent only when asked, and hands it to bind. bind finds each child
 * by id in a fixed order, casts it, and constructs the binding only when all seven are present.
 * Otherwise it throws a NullPointerException naming the first missing id, and the fields are never
 * touched.
 */
package com.melvenex.qvkrfire.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.melvenex.app.R;
import com.melvenex.app.WFAB;

import androidx.viewbinding.ViewBindings;

public final class FragmentStationsBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final WFAB FAB;

  @NonNull
  public final TextView accountTitleText;

  @NonNull
  public final ConstraintLayout mainCard;

  @NonNull
  public final TextView stationInvites;

  @NonNull
  public final TextView stationListHeaderText;

  /**
   * Only the RecyclerView reference is held here. No adapter or layout manager is set in this
   * class.
   */
  @NonNull
  public final RecyclerView stationsList;

  @NonNull
  public final ProgressBar stationsLoadingBar;

  /**
   * Assigns each argument to its field without checking it. bind is the path that rules out nulls.
   */
  public FragmentStationsBinding(@NonNull FrameLayout rootView, @NonNull WFAB FAB,
      @NonNull TextView accountTitleText, @NonNull ConstraintLayout mainCard,
      @NonNull TextView stationInvites, @NonNull TextView stationListHeaderText,
      @NonNull RecyclerView stationsList, @NonNull ProgressBar stationsLoadingBar) {
    this.rootView = rootView;
    this.FAB = FAB;
    this.accountTitleText = accountTitleText;
    this.mainCard = mainCard;
    this.stationInvites = stationInvites;
    this.stationListHeaderText = stationListHeaderText;
    this.stationsList = stationsList;
    this.stationsLoadingBar = stationsLoadingBar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStationsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_stations, parent, false);
    // With attachToParent true and a null parent, addView throws NullPointerException before any
    // lookup runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStationsBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    missingId: {
      // FAB and mainCard use the same id constants as the same-named fields in FragmentMapBinding.
      // Each layout supplies its own view under that shared id.
      id = R.id.FAB;
      WFAB FAB = (WFAB) ViewBindings.findChildViewById(rootView, id);
      if (FAB == null) {
        break missingId;
      }

      id = R.id.accountTitleText;
      TextView accountTitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (accountTitleText == null) {
        break missingId;
      }

      id = R.id.mainCard;
      ConstraintLayout mainCard = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (mainCard == null) {
        break missingId;
      }

      id = R.id.stationInvites;
      TextView stationInvites = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (stationInvites == null) {
        break missingId;
      }

      id = R.id.stationListHeaderText;
      TextView stationListHeaderText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (stationListHeaderText == null) {
        break missingId;
      }

      id = R.id.stationsList;
      RecyclerView stationsList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (stationsList == null) {
        break missingId;
      }

      // The id here is stations_loadingBar, not stationsLoadingBar. A missing progress bar is
      // reported under the underscore name, which differs from the field name.
      id = R.id.stations_loadingBar;
      ProgressBar stationsLoadingBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (stationsLoadingBar == null) {
        break missingId;
      }

      // The FrameLayout cast comes last, so a missing child is reported before a wrong root type
      // would be.
      return new FragmentStationsBinding((FrameLayout) rootView, FAB, accountTitleText, mainCard,
          stationInvites, stationListHeaderText, stationsList, stationsLoadingBar);
    }
    // getResourceName turns the id that failed into its package:type/name form for the message. If
    // id is unknown to the resources, it throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
