/*
 * Wraps the popup_station_team_create layout in one object with typed fields for ten views: three
 * EditTexts, two Buttons and five TextViews under a LinearLayout root. inflate inflates the
 * layout, optionally attaches it to a parent, and passes the root to bind. bind finds the views in
 * a fixed order by id. It builds the binding only when every lookup succeeds, and otherwise throws
 * with the name of the first id it could not find.
 */
package com.melvenex.qvkrfire.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.melvenex.app.R;

import androidx.viewbinding.ViewBindings;

/**
 * Holds the root and ten views; this includes the ids that start with sm_edit, which are bound
 * here like the st_create ones.
 */
public final class PopupStationTeamCreateBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView smEditAddedTime;

  @NonNull
  public final TextView smEditRemove;

  @NonNull
  public final EditText stCreateAddressEditText;

  @NonNull
  public final Button stCreateCancel;

  @NonNull
  public final EditText stCreateCityEditText;

  @NonNull
  public final Button stCreateConfirm;

  @NonNull
  public final TextView stCreateCountrySpinner;

  @NonNull
  public final TextView stCreateManagerName;

  @NonNull
  public final EditText stCreateNameEditText;

  @NonNull
  public final TextView stCreateTitle;

  /**
   * Assigns the arguments as given without checking them; bind is the path that guarantees each
   * view exists.
   */
  public PopupStationTeamCreateBinding(@NonNull LinearLayout rootView,
      @NonNull TextView smEditAddedTime, @NonNull TextView smEditRemove,
      @NonNull EditText stCreateAddressEditText, @NonNull Button stCreateCancel,
      @NonNull EditText stCreateCityEditText, @NonNull Button stCreateConfirm,
      @NonNull TextView stCreateCountrySpinner, @NonNull TextView stCreateManagerName,
      @NonNull EditText stCreateNameEditText, @NonNull TextView stCreateTitle) {
    this.rootView = rootView;
    this.smEditAddedTime = smEditAddedTime;
    this.smEditRemove = smEditRemove;
    this.stCreateAddressEditText = stCreateAddressEditText;
    this.stCreateCancel = stCreateCancel;
    this.stCreateCityEditText = stCreateCityEditText;
    this.stCreateConfirm = stCreateConfirm;
    this.stCreateCountrySpinner = stCreateCountrySpinner;
    this.stCreateManagerName = stCreateManagerName;
    this.stCreateNameEditText = stCreateNameEditText;
    this.stCreateTitle = stCreateTitle;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupStationTeamCreateBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root is returned detached and its layout_ attributes are not
    // resolved against a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupStationTeamCreateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so that bind gets the popup_station_team_create root; when attachToParent
    // is true, addView attaches it afterwards.
    View root = inflater.inflate(R.layout.popup_station_team_create, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupStationTeamCreateBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // A failed lookup breaks out of this block to the throw, which skips the remaining lookups and
    // the constructor.
    missingId: {
      // The order here sets which id is reported. For example, with both sm_edit_Remove and
      // st_create_Title missing, the exception names sm_edit_Remove because it is looked up
      // second.
      id = R.id.sm_edit_AddedTime;
      TextView smEditAddedTime = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (smEditAddedTime == null) {
        break missingId;
      }

      id = R.id.sm_edit_Remove;
      TextView smEditRemove = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (smEditRemove == null) {
        break missingId;
      }

      id = R.id.st_create_AddressEditText;
      EditText stCreateAddressEditText = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (stCreateAddressEditText == null) {
        break missingId;
      }

      id = R.id.st_create_Cancel;
      Button stCreateCancel = (Button) ViewBindings.findChildViewById(rootView, id);
      if (stCreateCancel == null) {
        break missingId;
      }

      id = R.id.st_create_CityEditText;
      EditText stCreateCityEditText = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (stCreateCityEditText == null) {
        break missingId;
      }

      id = R.id.st_create_Confirm;
      Button stCreateConfirm = (Button) ViewBindings.findChildViewById(rootView, id);
      if (stCreateConfirm == null) {
        break missingId;
      }

      // st_create_CountrySpinner is bound as a TextView, so the view under that id must be a
      // TextView or a subclass of it, or the cast throws.
      id = R.id.st_create_CountrySpinner;
      TextView stCreateCountrySpinner = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (stCreateCountrySpinner == null) {
        break missingId;
      }

      id = R.id.st_create_ManagerName;
      TextView stCreateManagerName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (stCreateManagerName == null) {
        break missingId;
      }

      id = R.id.st_create_NameEditText;
      EditText stCreateNameEditText = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (stCreateNameEditText == null) {
        break missingId;
      }

      id = R.id.st_create_Title;
      TextView stCreateTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (stCreateTitle == null) {
        break missingId;
      }

      // Runs only after all ten lookups return non-null; the root must be a LinearLayout for the
      // cast to succeed.
      return new PopupStationTeamCreateBinding((LinearLayout) rootView, smEditAddedTime,
          smEditRemove, stCreateAddressEditText, stCreateCancel, stCreateCityEditText,
          stCreateConfirm, stCreateCountrySpinner, stCreateManagerName, stCreateNameEditText,
          stCreateTitle);
    }
    // id holds the lookup that failed; getResourceName turns it into a package:type/entry string
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
