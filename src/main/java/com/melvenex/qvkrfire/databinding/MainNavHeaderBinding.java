/*
 * Binds main_nav_header: a LinearLayout root, exposed as both rootView and headerMain, holding two
 * TextViews and an ImageView. inflate builds R.layout.main_nav_header and calls bind. bind casts
 * the root, looks up the address, name and picture views in that order, and throws
 * NullPointerException with the resource name of the first one absent.
 */
package com.melvenex.qvkrfire.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.melvenex.app.R;

public final class MainNavHeaderBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Refers to the same LinearLayout as rootView.
   */
  @NonNull
  public final LinearLayout headerMain;

  @NonNull
  public final TextView navHeaderAddress;

  @NonNull
  public final TextView navHeaderName;

  @NonNull
  public final ImageView navHeaderPic;

  public MainNavHeaderBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout headerMain,
      @NonNull TextView navHeaderAddress, @NonNull TextView navHeaderName,
      @NonNull ImageView navHeaderPic) {
    this.rootView = rootView;
    this.headerMain = headerMain;
    this.navHeaderAddress = navHeaderAddress;
    this.navHeaderName = navHeaderName;
    this.navHeaderPic = navHeaderPic;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainNavHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainNavHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated without attaching, so the parent gives only layout params.
    // attachToParent true with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.main_nav_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainNavHeaderBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is not found.
    int id;
    missingId: {
      // Cast before the lookups: a root of another type throws ClassCastException before any child
      // is looked up.
      LinearLayout headerMain = (LinearLayout) rootView;

      id = R.id.nav_header_address;
      TextView navHeaderAddress = ViewBindings.findChildViewById(rootView, id);
      if (navHeaderAddress == null) {
        break missingId;
      }

      id = R.id.nav_header_name;
      TextView navHeaderName = ViewBindings.findChildViewById(rootView, id);
      if (navHeaderName == null) {
        break missingId;
      }

      // If only nav_header_pic is missing, both TextViews are found first and the error names
      // id/nav_header_pic. A view with that id that is not an ImageView fails instead with
      // ClassCastException on assignment.
      id = R.id.nav_header_pic;
      ImageView navHeaderPic = ViewBindings.findChildViewById(rootView, id);
      if (navHeaderPic == null) {
        break missingId;
      }

      return new MainNavHeaderBinding((LinearLayout) rootView, headerMain, navHeaderAddress,
          navHeaderName, navHeaderPic);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
