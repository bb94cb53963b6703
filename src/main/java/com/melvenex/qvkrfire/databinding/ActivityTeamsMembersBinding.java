/*
 * Holds final, typed references to the team members screen: a WFAB button, a framework ListView, a
 * loading ProgressBar, header and title text, a card and a toolbar. The one-argument inflate hands
 * off to the three-argument form, which inflates detached, attaches only on request, and calls
 * bind. bind checks the seven child ids in a fixed order and builds the binding. The first missing
 * one stops the checks with a NullPointerException naming it.
 */
package com.melvenex.qvkrfire.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.melvenex.app.R;
import com.melvenex.app.WFAB;

import androidx.viewbinding.ViewBindings;

public final class ActivityTeamsMembersBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final WFAB FAB;

  @NonNull
  public final LinearLayout background;

  @NonNull
  public final ConstraintLayout mainCard;

  /**
   * A framework ListView rather than the RecyclerView used by the teams list. No adapter is set
   * here.
   */
  @NonNull
  public final ListView tmlistList;

  @NonNull
  public final TextView tmlistListHeaderText;

  /**
   * The ProgressBar's visibility is left as the layout sets it; this class never changes it.
   */
  @NonNull
  public final ProgressBar tmlistLoadingBar;

  @NonNull
  public final TextView tmlistTitleText;

  @NonNull
  public final Toolbar toolbar;

  public ActivityTeamsMembersBinding(@NonNull LinearLayout rootView, @NonNull WFAB FAB,
      @NonNull LinearLayout background, @NonNull ConstraintLayout mainCard,
      @NonNull ListView tmlistList, @NonNull TextView tmlistListHeaderText,
      @NonNull ProgressBar tmlistLoadingBar, @NonNull TextView tmlistTitleText,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.FAB = FAB;
    this.background = background;
    this.mainCard = mainCard;
    this.tmlistList = tmlistList;
    this.tmlistListHeaderText = tmlistListHeaderText;
    this.tmlistLoadingBar = tmlistLoadingBar;
    this.tmlistTitleText = tmlistTitleText;
    this.toolbar = toolbar;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTeamsMembersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTeamsMembersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached. attachToParent set to true needs a non-null parent, because
    // parent.addView is called directly.
    View root = inflater.inflate(R.layout.activity_teams_members, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTeamsMembersBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // FAB is checked before the root is cast. A missing FAB gives the missing-id error even if
      // the root is not a LinearLayout.
      id = R.id.FAB;
      WFAB FAB = (WFAB) ViewBindings.findChildViewById(rootView, id);
      if (FAB == null) {
        break missingId;
      }

      // The root serves as background with no lookup; a root of another class throws
      // ClassCastException here.
      LinearLayout background = (LinearLayout) rootView;

      id = R.id.mainCard;
      ConstraintLayout mainCard = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (mainCard == null) {
        break missingId;
      }

      // Field names drop the underscore and capitalise what follows it. tmlist_List becomes
      // tmlistList, and tmlist_loadingBar becomes tmlistLoadingBar.
      id = R.id.tmlist_List;
      ListView tmlistList = (ListView) ViewBindings.findChildViewById(rootView, id);
      if (tmlistList == null) {
        break missingId;
      }

      id = R.id.tmlist_ListHeaderText;
      TextView tmlistListHeaderText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tmlistListHeaderText == null) {
        break missingId;
      }

      id = R.id.tmlist_loadingBar;
      ProgressBar tmlistLoadingBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (tmlistLoadingBar == null) {
        break missingId;
      }

      id = R.id.tmlist_TitleText;
      TextView tmlistTitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tmlistTitleText == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only after all seven lookups succeed; rootView and background end up the same
      // object.
      return new ActivityTeamsMembersBinding((LinearLayout) rootView, FAB, background, mainCard,
          tmlistList, tmlistListHeaderText, tmlistLoadingBar, tmlistTitleText, toolbar);
    }
    // The id holds the lookup that failed, and getResourceName turns it into a readable name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
