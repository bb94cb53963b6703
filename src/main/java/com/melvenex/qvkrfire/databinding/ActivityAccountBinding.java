/*
 * Binds the activity_account layout to typed fields: a header with an image, name and address
 * text, a scrolling card, and a toolbar. inflate builds the tree from R.layout.activity_account
 * and calls bind. bind checks each child id in turn and throws on the first one it cannot find.
 * The CoordinatorLayout root serves both as rootView and as the background field.
 */
package com.melvenex.qvkrfire.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;

import com.melvenex.app.R;

import androidx.viewbinding.ViewBindings;

public final class ActivityAccountBinding {

  /**
   * Refers to the same object as rootView, because bind assigns the root itself to this field.
   */
  @NonNull
  public final CoordinatorLayout background;

  @NonNull
  public final TextView accountAddress;

  @NonNull
  public final ConstraintLayout accountHeader;

  @NonNull
  public final ImageView accountImage;

  @NonNull
  public final TextView accountName;

  @NonNull
  public final NestedScrollView mainCard;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final CoordinatorLayout rootView;

  /**
   * background comes after accountName in the parameter list, not in field order. Callers must
   * follow this parameter order.
   */
  public ActivityAccountBinding(@NonNull CoordinatorLayout rootView,
      @NonNull TextView accountAddress, @NonNull ConstraintLayout accountHeader,
      @NonNull ImageView accountImage, @NonNull TextView accountName,
      @NonNull CoordinatorLayout background, @NonNull NestedScrollView mainCard,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.accountAddress = accountAddress;
    this.accountHeader = accountHeader;
    this.accountImage = accountImage;
    this.accountName = accountName;
    this.background = background;
    this.mainCard = mainCard;
    this.toolbar = toolbar;
  }

  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false, so the parent only provides layout params. Attaching, if
    // requested, is done by addView on the next lines.
    View root = inflater.inflate(R.layout.activity_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAccountBinding bind(@NonNull View rootView) {
    // Looks up every required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.account_address;
      TextView accountAddress = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (accountAddress == null) {
        break missingId;
      }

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

      // Needs no lookup and leaves id unchanged, because the root itself is the background view. A
      // missing-view failure can therefore never name this field.
      CoordinatorLayout background = (CoordinatorLayout) rootView;

      id = R.id.mainCard;
      NestedScrollView mainCard = (NestedScrollView) ViewBindings.findChildViewById(rootView, id);
      if (mainCard == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The same CoordinatorLayout is passed twice, once as rootView and once as background.
      return new ActivityAccountBinding((CoordinatorLayout) rootView, accountAddress, accountHeader,
          accountImage, accountName, background, mainCard, toolbar);
    }
    // id holds the last id that was tried, which is the one that was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
