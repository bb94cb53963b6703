/*
 * Binds the item_appusers layout, rooted at a LinearLayout, to twelve child views: two
 * LinearLayouts, three ImageButtons, a Guideline, five TextViews and an ImageView. inflate builds
 * the layout without attaching it, adds the root to parent on request, and calls bind. bind
 * resolves all twelve ids in a fixed order and returns a binding only when every one is found.
 * Otherwise it throws NullPointerException naming the first missing id. Nothing here sets text,
 * images or listeners; the class only gathers references for callers to use.
 */
package com.melvenex.qvkrfire.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.melvenex.app.R;

import androidx.viewbinding.ViewBindings;

/**
 * Each instance wraps one inflated copy of the layout. Every inflate call therefore yields a
 * separate binding whose fields point at that copy's own views.
 */
public final class ItemAppusersBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * This is a LinearLayout found under the root and is distinct from rootView, because
   * findChildViewById never matches the root itself.
   */
  @NonNull
  public final LinearLayout appuserItemBackground;

  @NonNull
  public final LinearLayout appuserItemButtonLayout;

  @NonNull
  public final ImageButton appuserItemDialButton;

  @NonNull
  public final TextView appuserItemEmail;

  @NonNull
  public final ImageButton appuserItemExpandButton;

  /**
   * A ConstraintLayout Guideline is still a View, so findChildViewById can return it. The cast
   * succeeds when the layout declares a Guideline under this id.
   */
  @NonNull
  public final Guideline appuserItemGuideline1;

  @NonNull
  public final TextView appuserItemJoindate;

  @NonNull
  public final TextView appuserItemLoc;

  @NonNull
  public final TextView appuserItemName;

  @NonNull
  public final TextView appuserItemNickname;

  @NonNull
  public final ImageView appuserItemProfilepic;

  @NonNull
  public final ImageButton appuserItemSettingsButton;

  /**
   * Stores the thirteen references as given and does not check them. Non-null values are ensured
   * only when the object comes from bind.
   */
  public ItemAppusersBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout appuserItemBackground, @NonNull LinearLayout appuserItemButtonLayout,
      @NonNull ImageButton appuserItemDialButton, @NonNull TextView appuserItemEmail,
      @NonNull ImageButton appuserItemExpandButton, @NonNull Guideline appuserItemGuideline1,
      @NonNull TextView appuserItemJoindate, @NonNull TextView appuserItemLoc,
      @NonNull TextView appuserItemName, @NonNull TextView appuserItemNickname,
      @NonNull ImageView appuserItemProfilepic, @NonNull ImageButton appuserItemSettingsButton) {
    this.rootView = rootView;
    this.appuserItemBackground = appuserItemBackground;
    this.appuserItemButtonLayout = appuserItemButtonLayout;
    this.appuserItemDialButton = appuserItemDialButton;
    this.appuserItemEmail = appuserItemEmail;
    this.appuserItemExpandButton = appuserItemExpandButton;
    this.appuserItemGuideline1 = appuserItemGuideline1;
    this.appuserItemJoindate = appuserItemJoindate;
    this.appuserItemLoc = appuserItemLoc;
    this.appuserItemName = appuserItemName;
    this.appuserItemNickname = appuserItemNickname;
    this.appuserItemProfilepic = appuserItemProfilepic;
    this.appuserItemSettingsButton = appuserItemSettingsButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAppusersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAppusersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When parent is non-null, the inflater has that parent build the root's layout params from
    // its layout_ attributes. With the one-argument inflate, parent is null and those attributes
    // are dropped.
    View root = inflater.inflate(R.layout.item_appusers, parent, false);
    // attachToParent true with a null parent makes this addView throw NullPointerException.
    // Attaching happens before bind, so a later bind failure leaves root already added.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAppusersBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    missingId: {
      // Id names here mix underscores and camel case, such as appuser_item_buttonLayout, while the
      // fields are fully camel case. A missing view is reported by its id name.
      id = R.id.appuser_item_background;
      LinearLayout appuserItemBackground = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (appuserItemBackground == null) {
        break missingId;
      }

      id = R.id.appuser_item_buttonLayout;
      LinearLayout appuserItemButtonLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (appuserItemButtonLayout == null) {
        break missingId;
      }

      id = R.id.appuser_item_dialButton;
      ImageButton appuserItemDialButton = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (appuserItemDialButton == null) {
        break missingId;
      }

      id = R.id.appuser_item_email;
      TextView appuserItemEmail = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (appuserItemEmail == null) {
        break missingId;
      }

      id = R.id.appuser_item_expandButton;
      ImageButton appuserItemExpandButton = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (appuserItemExpandButton == null) {
        break missingId;
      }

      // Example: in a layout without this guideline, the first five lookups succeed, then the
      // block breaks here. The message names appuser_item_guideline1 even if later views are also
      // absent, because lookups stop at the first failure.
      id = R.id.appuser_item_guideline1;
      Guideline appuserItemGuideline1 = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (appuserItemGuideline1 == null) {
        break missingId;
      }

      id = R.id.appuser_item_joindate;
      TextView appuserItemJoindate = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (appuserItemJoindate == null) {
        break missingId;
      }

      id = R.id.appuser_item_loc;
      TextView appuserItemLoc = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (appuserItemLoc == null) {
        break missingId;
      }

      id = R.id.appuser_item_name;
      TextView appuserItemName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (appuserItemName == null) {
        break missingId;
      }

      id = R.id.appuser_item_nickname;
      TextView appuserItemNickname = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (appuserItemNickname == null) {
        break missingId;
      }

      id = R.id.appuser_item_profilepic;
      ImageView appuserItemProfilepic = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (appuserItemProfilepic == null) {
        break missingId;
      }

      // This is the last lookup. Passing this check means all twelve children were found and none
      // of the constructor arguments is null.
      id = R.id.appuser_item_settingsButton;
      ImageButton appuserItemSettingsButton = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (appuserItemSettingsButton == null) {
        break missingId;
      }

      // rootView is cast to LinearLayout only now. A root of another type throws
      // ClassCastException, and only once every child lookup has passed.
      return new ItemAppusersBinding((LinearLayout) rootView, appuserItemBackground,
          appuserItemButtonLayout, appuserItemDialButton, appuserItemEmail,
          appuserItemExpandButton, appuserItemGuideline1, appuserItemJoindate, appuserItemLoc,
          appuserItemName, appuserItemNickname, appuserItemProfilepic, appuserItemSettingsButton);
    }
    // The local missingId is a variable separate from the block label of the same name, since Java
    // keeps labels in their own namespace. It holds the package:type/name string for the id that
    // failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
