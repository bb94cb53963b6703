/*
 * Holds final, typed references to the views of the teams screen: a WFAB button, a RecyclerView
 * list with header and title text, a card and a toolbar. inflate builds the layout detached,
 * attaches it only on request, and calls bind. bind looks up each view in a fixed order and, on
 * the first missing id, throws a NullPointerException naming it.
 */
package com.melvenex.qvkrfire.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.melvenex.app.R;
import com.melvenex.app.WFAB;

import androidx.viewbinding.ViewBindings;

public final class ActivityTeamsBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * WFAB is an app view class; bind casts the view found under id FAB to it.
   */
  @NonNull
  public final WFAB FAB;

  @NonNull
  public final LinearLayout background;

  @NonNull
  public final TextView listHeaderText;

  @NonNull
  public final RecyclerView listView;

  @NonNull
  public final ConstraintLayout mainCard;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final Toolbar toolbar;

  public ActivityTeamsBinding(@NonNull LinearLayout rootView, @NonNull WFAB FAB,
      @NonNull LinearLayout background, @NonNull TextView listHeaderText,
      @NonNull RecyclerView listView, @NonNull ConstraintLayout mainCard,
      @NonNull TextView titleText, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.FAB = FAB;
    this.background = background;
    this.listHeaderText = listHeaderText;
    this.listView = listView;
    this.mainCard = mainCard;
    this.titleText = titleText;
    this.toolbar = toolbar;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTeamsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTeamsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached; attachToParent set to true needs a non-null parent, because addView is
    // called on it without a check.
    View root = inflater.inflate(R.layout.activity_teams, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTeamsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // FAB is checked before the root is cast. A layout without FAB reports the missing id even
      // when its root is not a LinearLayout.
      id = R.id.FAB;
      WFAB FAB = (WFAB) ViewBindings.findChildViewById(rootView, id);
      if (FAB == null) {
        break missingId;
      }

      // The root doubles as background with no lookup; a root of another class throws
      // ClassCastException here.
      LinearLayout background = (LinearLayout) rootView;

      id = R.id.listHeaderText;
      TextView listHeaderText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (listHeaderText == null) {
        break missingId;
      }

      id = R.id.listView;
      // The RecyclerView is only found here; no adapter or layout manager is set on it.
      RecyclerView listView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.mainCard;
      ConstraintLayout mainCard = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (mainCard == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only after all six lookups succeed, with rootView and background the same object.
      return new ActivityTeamsBinding((LinearLayout) rootView, FAB, background, listHeaderText,
          listView, mainCard, titleText, toolbar);
    }
    // The id still holds the failed lookup, and getResourceName makes it readable in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
