/*
 * Binds the main_nav_content layout: a LinearLayout root, three divider views and ten TextViews.
 * inflate builds the tree from R.layout.main_nav_content and hands it to bind. bind casts the
 * root, finds each child in a fixed order from divider1 to nav_stats, and throws
 * NullPointerException naming the first id not found. The views are kept in public final fields
 * for callers to read.
 */
package com.melvenex.qvkrfire.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.melvenex.app.R;

public final class MainNavContentBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Same object as rootView, because bind passes the cast root for both.
   */
  @NonNull
  public final LinearLayout contentMain;

  @NonNull
  public final View divider1;

  @NonNull
  public final View divider2;

  @NonNull
  public final View divider3;

  @NonNull
  public final TextView navCamera;

  @NonNull
  public final TextView navHistory;

  @NonNull
  public final TextView navHome;

  @NonNull
  public final TextView navLocLabel;

  @NonNull
  public final TextView navLogout;

  @NonNull
  public final TextView navMap;

  @NonNull
  public final TextView navProfilemanage;

  @NonNull
  public final TextView navSett;

  @NonNull
  public final TextView navStations;

  @NonNull
  public final TextView navStats;

  public MainNavContentBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout contentMain, @NonNull View divider1, @NonNull View divider2,
      @NonNull View divider3, @NonNull TextView navCamera, @NonNull TextView navHistory,
      @NonNull TextView navHome, @NonNull TextView navLocLabel, @NonNull TextView navLogout,
      @NonNull TextView navMap, @NonNull TextView navProfilemanage, @NonNull TextView navSett,
      @NonNull TextView navStations, @NonNull TextView navStats) {
    this.rootView = rootView;
    this.contentMain = contentMain;
    this.divider1 = divider1;
    this.divider2 = divider2;
    this.divider3 = divider3;
    this.navCamera = navCamera;
    this.navHistory = navHistory;
    this.navHome = navHome;
    this.navLocLabel = navLocLabel;
    this.navLogout = navLogout;
    this.navMap = navMap;
    this.navProfilemanage = navProfilemanage;
    this.navSett = navSett;
    this.navStations = navStations;
    this.navStats = navStats;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainNavContentBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent drops the root's layout_ attributes, and the result is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainNavContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, with the parent used only for layout params. With attachToParent true,
    // the parent must be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.main_nav_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainNavContentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is not found.
    int id;
    missingId: {
      // The cast comes before any lookup, so a root that is not a LinearLayout fails with
      // ClassCastException even when every child exists.
      LinearLayout contentMain = (LinearLayout) rootView;

      id = R.id.divider1;
      View divider1 = ViewBindings.findChildViewById(rootView, id);
      if (divider1 == null) {
        break missingId;
      }

      id = R.id.divider2;
      View divider2 = ViewBindings.findChildViewById(rootView, id);
      if (divider2 == null) {
        break missingId;
      }

      id = R.id.divider3;
      View divider3 = ViewBindings.findChildViewById(rootView, id);
      if (divider3 == null) {
        break missingId;
      }

      id = R.id.nav_camera;
      TextView navCamera = ViewBindings.findChildViewById(rootView, id);
      if (navCamera == null) {
        break missingId;
      }

      id = R.id.nav_history;
      TextView navHistory = ViewBindings.findChildViewById(rootView, id);
      if (navHistory == null) {
        break missingId;
      }

      id = R.id.nav_home;
      TextView navHome = ViewBindings.findChildViewById(rootView, id);
      if (navHome == null) {
        break missingId;
      }

      // If nav_loc_label is absent, the six lookups before it have succeeded and the four after it
      // are never tried. The message then ends with "id/nav_loc_label".
      id = R.id.nav_loc_label;
      TextView navLocLabel = ViewBindings.findChildViewById(rootView, id);
      if (navLocLabel == null) {
        break missingId;
      }

      id = R.id.nav_logout;
      TextView navLogout = ViewBindings.findChildViewById(rootView, id);
      if (navLogout == null) {
        break missingId;
      }

      id = R.id.nav_map;
      TextView navMap = ViewBindings.findChildViewById(rootView, id);
      if (navMap == null) {
        break missingId;
      }

      id = R.id.nav_profilemanage;
      TextView navProfilemanage = ViewBindings.findChildViewById(rootView, id);
      if (navProfilemanage == null) {
        break missingId;
      }

      id = R.id.nav_sett;
      TextView navSett = ViewBindings.findChildViewById(rootView, id);
      if (navSett == null) {
        break missingId;
      }

      id = R.id.nav_stations;
      TextView navStations = ViewBindings.findChildViewById(rootView, id);
      if (navStations == null) {
        break missingId;
      }

      id = R.id.nav_stats;
      TextView navStats = ViewBindings.findChildViewById(rootView, id);
      if (navStats == null) {
        break missingId;
      }

      return new MainNavContentBinding((LinearLayout) rootView, contentMain, divider1, divider2,
          divider3, navCamera, navHistory, navHome, navLocLabel, navLogout, navMap,
          navProfilemanage, navSett, navStations, navStats);
    }
    // getResourceName turns the int id into its resource name, so the message shows which entry of
    // the layout is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
