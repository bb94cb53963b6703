/*
 * Binds main_nav_footer: a LinearLayout root, exposed both as rootView and as footerMain, holding
 * two TextViews. bind casts the root, then finds nav_footer_update and nav_footer_vers in that
 * order, and throws NullPointerException naming the first one missing.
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

public final class MainNavFooterBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout footerMain;

  @NonNull
  public final TextView navFooterUpdate;

  @NonNull
  public final TextView navFooterVers;

  public MainNavFooterBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout footerMain,
      @NonNull TextView navFooterUpdate, @NonNull TextView navFooterVers) {
    this.rootView = rootView;
    this.footerMain = footerMain;
    this.navFooterUpdate = navFooterUpdate;
    this.navFooterVers = navFooterVers;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainNavFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainNavFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies only layout params here. Adding the view to the parent is done
    // separately and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.main_nav_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainNavFooterBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is not found.
    int id;
    missingId: {
      // The cast precedes the lookups, so a wrong root type fails with ClassCastException before
      // any child is checked.
      LinearLayout footerMain = (LinearLayout) rootView;

      id = R.id.nav_footer_update;
      TextView navFooterUpdate = ViewBindings.findChildViewById(rootView, id);
      if (navFooterUpdate == null) {
        break missingId;
      }

      // If both views are absent, only nav_footer_update is named, because the block is left at
      // the first failure.
      id = R.id.nav_footer_vers;
      TextView navFooterVers = ViewBindings.findChildViewById(rootView, id);
      if (navFooterVers == null) {
        break missingId;
      }

      return new MainNavFooterBinding((LinearLayout) rootView, footerMain, navFooterUpdate,
          navFooterVers);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
