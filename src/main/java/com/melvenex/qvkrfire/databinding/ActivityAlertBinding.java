/*
 * Binds the activity_alert layout to typed fields: a header with an image and a name, a scrolling
 * card, a participate button with its containing layout, and a toolbar. inflate builds the tree
 * from R.layout.activity_alert, and bind resolves each child by id in a fixed order. bind throws
 * on the first missing child and otherwise builds the binding. The CoordinatorLayout root is
 * stored both as rootView and as background.
 */
package com.melvenex.qvkrfire.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;

import com.melvenex.app.R;

import androidx.viewbinding.ViewBindings;

public final class ActivityAlertBinding {

  @NonNull
  public final CoordinatorLayout background;

  /**
   * Bound from the account_header id, the same id name the activity_account layout uses, so the
   * two layouts share these header field names.
   */
  @NonNull
  public final ConstraintLayout accountHeader;

  @NonNull
  public final ImageView accountImage;

  @NonNull
  public final TextView accountName;

  @NonNull
  public final NestedScrollView mainCard;

  @NonNull
  public final Button participateBut;

  @NonNull
  public final LinearLayout participateLayout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final CoordinatorLayout rootView;

  /**
   * Parameters are positional and must follow this order. Three of them are layouts and two are
   * plain views of differing types, so a mismatch would fail to compile only where the types
   * differ.
   */
  public ActivityAlertBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ConstraintLayout accountHeader, @NonNull ImageView accountImage,
      @NonNull TextView accountName, @NonNull CoordinatorLayout background,
      @NonNull NestedScrollView mainCard, @NonNull Button participateBut,
      @NonNull LinearLayout participateLayout, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.accountHeader = accountHeader;
    this.accountImage = accountImage;
    this.accountName = accountName;
    this.background = background;
    this.mainCard = mainCard;
    this.participateBut = participateBut;
    this.participateLayout = participateLayout;
    this.toolbar = toolbar;
  }

  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAlertBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAlertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching happens solely through the addView
    // call below.
    View root = inflater.inflate(R.layout.activity_alert, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAlertBinding bind(@NonNull View rootView) {
    // Looks up every required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // account_header is checked first, so a tree missing both it and toolbar reports
      // account_header.
      id = R.id.account_header;
      ConstraintLayout accountHeader = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (accountHeader == null) {
        break missingId;
      }

      id = R.id.account_image;
      ImageView accountImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (accountImage == null) {
        break missingId;
      }

      id = R.id.account_name;
      TextView accountName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (accountName == null) {
        break missingId;
      }

      // Taken directly from the root, not looked up, so it cannot cause a missing-view failure,
      // and id keeps the value from the last lookup.
      CoordinatorLayout background = (CoordinatorLayout) rootView;

      id = R.id.mainCard;
      NestedScrollView mainCard = (NestedScrollView) ViewBindings.findChildViewById(rootView, id);
      if (mainCard == null) {
        break missingId;
      }

      // participateBut and participateLayout are looked up independently by id. Neither lookup
      // checks that the button sits inside the layout.
      id = R.id.participateBut;
      Button participateBut = (Button) ViewBindings.findChildViewById(rootView, id);
      if (participateBut == null) {
        break missingId;
      }

      id = R.id.participateLayout;
      LinearLayout participateLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (participateLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only after all six lookups have found a view. The root is cast here and is stored
      // both as rootView and as background.
      return new ActivityAlertBinding((CoordinatorLayout) rootView, accountHeader, accountImage,
          accountName, background, mainCard, participateBut, participateLayout, toolbar);
    }
    // Builds the error message from the resource name of the id that failed, in package:type/name
    // form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
