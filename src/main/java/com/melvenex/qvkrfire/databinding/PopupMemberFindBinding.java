/*
 * Wraps the views of the popup_member_find layout in one object with a typed, non-null field per
 * view. Callers either call inflate, which inflates the layout and then calls bind, or pass an
 * already inflated root straight to bind. bind looks up ten child views by id in a fixed order and
 * stops at the first one it cannot find, throwing with that id's resource name. Only when all ten
 * are found does it build the object, so a returned binding never holds a null field.
 */
package com.melvenex.qvkrfire.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.melvenex.app.R;

import androidx.viewbinding.ViewBindings;

/**
 * Holds the layout root and ten of its descendants; bind checks every one of them before it calls
 * the constructor.
 */
public final class PopupMemberFindBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout smAddButtons;

  @NonNull
  public final Button smAddCancel;

  @NonNull
  public final Button smAddConfirm;

  @NonNull
  public final ListView smAddList;

  @NonNull
  public final TextView smAddListHeaderText;

  @NonNull
  public final ProgressBar smAddLoadingBar;

  @NonNull
  public final TextView smAddPhone;

  @NonNull
  public final ImageButton smAddSearchButton;

  @NonNull
  public final EditText smAddSearchEdit;

  @NonNull
  public final TextView smAddTitle;

  /**
   * Stores the views exactly as given with no lookups or checks, so a caller that skips bind must
   * ensure the arguments match the layout.
   */
  public PopupMemberFindBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout smAddButtons, @NonNull Button smAddCancel,
      @NonNull Button smAddConfirm, @NonNull ListView smAddList,
      @NonNull TextView smAddListHeaderText, @NonNull ProgressBar smAddLoadingBar,
      @NonNull TextView smAddPhone, @NonNull ImageButton smAddSearchButton,
      @NonNull EditText smAddSearchEdit, @NonNull TextView smAddTitle) {
    this.rootView = rootView;
    this.smAddButtons = smAddButtons;
    this.smAddCancel = smAddCancel;
    this.smAddConfirm = smAddConfirm;
    this.smAddList = smAddList;
    this.smAddListHeaderText = smAddListHeaderText;
    this.smAddLoadingBar = smAddLoadingBar;
    this.smAddPhone = smAddPhone;
    this.smAddSearchButton = smAddSearchButton;
    this.smAddSearchEdit = smAddSearchEdit;
    this.smAddTitle = smAddTitle;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupMemberFindBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent leaves the root detached, and the root's layout_ attributes are not
    // resolved against any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupMemberFindBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false even when attachToParent is true, so the parent only
    // supplies layout params here. This way bind receives the layout's own root rather than the
    // parent that an attaching inflate would return, and attaching happens below.
    View root = inflater.inflate(R.layout.popup_member_find, parent, false);
    if (attachToParent) {
      // Runs only when attachToParent is true, so in that case parent must be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupMemberFindBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // Every failed lookup breaks out of this labeled block to the throw below it; the block's last
    // statement returns, so control reaches the throw only through a break.
    missingId: {
      // Lookups run in this order, so the first missing view in the list is the one reported. For
      // example, if sm_add_Buttons is found but sm_add_Cancel is not, id holds R.id.sm_add_Cancel
      // at the break.
      id = R.id.sm_add_Buttons;
      // findChildViewById searches rootView's children and their descendants and returns null when
      // none has the id; the cast throws ClassCastException if the matching view has another type.
      LinearLayout smAddButtons = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (smAddButtons == null) {
        break missingId;
      }

      id = R.id.sm_add_Cancel;
      Button smAddCancel = (Button) ViewBindings.findChildViewById(rootView, id);
      if (smAddCancel == null) {
        break missingId;
      }

      id = R.id.sm_add_Confirm;
      Button smAddConfirm = (Button) ViewBindings.findChildViewById(rootView, id);
      if (smAddConfirm == null) {
        break missingId;
      }

      id = R.id.sm_add_list;
      ListView smAddList = (ListView) ViewBindings.findChildViewById(rootView, id);
      if (smAddList == null) {
        break missingId;
      }

      id = R.id.sm_add_ListHeaderText;
      TextView smAddListHeaderText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (smAddListHeaderText == null) {
        break missingId;
      }

      id = R.id.sm_add_loadingBar;
      ProgressBar smAddLoadingBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (smAddLoadingBar == null) {
        break missingId;
      }

      id = R.id.sm_add_Phone;
      TextView smAddPhone = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (smAddPhone == null) {
        break missingId;
      }

      id = R.id.sm_add_searchButton;
      ImageButton smAddSearchButton = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (smAddSearchButton == null) {
        break missingId;
      }

      id = R.id.sm_add_searchEdit;
      EditText smAddSearchEdit = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (smAddSearchEdit == null) {
        break missingId;
      }

      id = R.id.sm_add_Title;
      TextView smAddTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (smAddTitle == null) {
        break missingId;
      }

      // The root itself is cast to ConstraintLayout, so a root of another type throws
      // ClassCastException here even after every child lookup has succeeded.
      return new PopupMemberFindBinding((ConstraintLayout) rootView, smAddButtons, smAddCancel,
          smAddConfirm, smAddList, smAddListHeaderText, smAddLoadingBar, smAddPhone,
          smAddSearchButton, smAddSearchEdit, smAddTitle);
    }
    // id still holds the lookup that failed, and getResourceName turns it into a
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
