/*
 * Binds popup_alert, a ConstraintLayout root, to fifteen child views: four LinearLayouts, three
 * EditTexts, three ImageButtons, four TextViews and one Button. inflate builds the tree from
 * R.layout.popup_alert and passes it to bind. bind finds each child in field order and throws
 * NullPointerException with the resource name of the first one absent. Otherwise it casts the root
 * to ConstraintLayout and stores all sixteen references in public final fields for callers to read
 * and wire up.
 */
package com.melvenex.qvkrfire.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.melvenex.app.R;

public final class PopupAlertBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Lookups search the whole tree under the root, so alarmPopupCityEdit and alarmPopupCitySpin are
   * found by id whether or not they sit inside this layout.
   */
  @NonNull
  public final LinearLayout alarmPopupCity;

  @NonNull
  public final EditText alarmPopupCityEdit;

  @NonNull
  public final ImageButton alarmPopupCitySpin;

  @NonNull
  public final TextView alarmPopupClear;

  @NonNull
  public final LinearLayout alarmPopupLoc;

  @NonNull
  public final EditText alarmPopupLocEdit;

  @NonNull
  public final ImageButton alarmPopupLocSpin;

  @NonNull
  public final TextView alarmPopupMapText;

  @NonNull
  public final LinearLayout alarmPopupMessage;

  @NonNull
  public final EditText alarmPopupMessageEdit;

  @NonNull
  public final ImageButton alarmPopupMessageSpin;

  @NonNull
  public final Button alarmPopupSendButton;

  @NonNull
  public final TextView alarmPopupTitle;

  /**
   * Typed as LinearLayout, unlike the other fields ending in Spin, which are ImageButtons. bind
   * assigns each lookup to its declared type, so a view of another type with this id throws
   * ClassCastException.
   */
  @NonNull
  public final LinearLayout alarmPopupTypeSpin;

  @NonNull
  public final TextView alarmPopupTypeText;

  public PopupAlertBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout alarmPopupCity, @NonNull EditText alarmPopupCityEdit,
      @NonNull ImageButton alarmPopupCitySpin, @NonNull TextView alarmPopupClear,
      @NonNull LinearLayout alarmPopupLoc, @NonNull EditText alarmPopupLocEdit,
      @NonNull ImageButton alarmPopupLocSpin, @NonNull TextView alarmPopupMapText,
      @NonNull LinearLayout alarmPopupMessage, @NonNull EditText alarmPopupMessageEdit,
      @NonNull ImageButton alarmPopupMessageSpin, @NonNull Button alarmPopupSendButton,
      @NonNull TextView alarmPopupTitle, @NonNull LinearLayout alarmPopupTypeSpin,
      @NonNull TextView alarmPopupTypeText) {
    this.rootView = rootView;
    this.alarmPopupCity = alarmPopupCity;
    this.alarmPopupCityEdit = alarmPopupCityEdit;
    this.alarmPopupCitySpin = alarmPopupCitySpin;
    this.alarmPopupClear = alarmPopupClear;
    this.alarmPopupLoc = alarmPopupLoc;
    this.alarmPopupLocEdit = alarmPopupLocEdit;
    this.alarmPopupLocSpin = alarmPopupLocSpin;
    this.alarmPopupMapText = alarmPopupMapText;
    this.alarmPopupMessage = alarmPopupMessage;
    this.alarmPopupMessageEdit = alarmPopupMessageEdit;
    this.alarmPopupMessageSpin = alarmPopupMessageSpin;
    this.alarmPopupSendButton = alarmPopupSendButton;
    this.alarmPopupTitle = alarmPopupTitle;
    this.alarmPopupTypeSpin = alarmPopupTypeSpin;
    this.alarmPopupTypeText = alarmPopupTypeText;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupAlertBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout_ attributes are dropped and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupAlertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params during inflation. Attaching is a separate addView,
    // which throws NullPointerException when attachToParent is true and the parent is null.
    View root = inflater.inflate(R.layout.popup_alert, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupAlertBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is not found.
    int id;
    missingId: {
      // Lookups follow the field order, and the first failure ends the block with id still set to
      // that view's id.
      id = R.id.alarmPopupCity;
      LinearLayout alarmPopupCity = ViewBindings.findChildViewById(rootView, id);
      if (alarmPopupCity == null) {
        break missingId;
      }

      id = R.id.alarmPopupCityEdit;
      EditText alarmPopupCityEdit = ViewBindings.findChildViewById(rootView, id);
      if (alarmPopupCityEdit == null) {
        break missingId;
      }

      id = R.id.alarmPopupCitySpin;
      ImageButton alarmPopupCitySpin = ViewBindings.findChildViewById(rootView, id);
      if (alarmPopupCitySpin == null) {
        break missingId;
      }

      id = R.id.alarmPopupClear;
      TextView alarmPopupClear = ViewBindings.findChildViewById(rootView, id);
      if (alarmPopupClear == null) {
        break missingId;
      }

      id = R.id.alarmPopupLoc;
      LinearLayout alarmPopupLoc = ViewBindings.findChildViewById(rootView, id);
      if (alarmPopupLoc == null) {
        break missingId;
      }

      id = R.id.alarmPopupLocEdit;
      EditText alarmPopupLocEdit = ViewBindings.findChildViewById(rootView, id);
      if (alarmPopupLocEdit == null) {
        break missingId;
      }

      id = R.id.alarmPopupLocSpin;
      ImageButton alarmPopupLocSpin = ViewBindings.findChildViewById(rootView, id);
      if (alarmPopupLocSpin == null) {
        break missingId;
      }

      id = R.id.alarmPopupMapText;
      TextView alarmPopupMapText = ViewBindings.findChildViewById(rootView, id);
      if (alarmPopupMapText == null) {
        break missingId;
      }

      id = R.id.alarmPopupMessage;
      LinearLayout alarmPopupMessage = ViewBindings.findChildViewById(rootView, id);
      if (alarmPopupMessage == null) {
        break missingId;
      }

      // If alarmPopupMessageEdit is missing, the nine lookups before it have succeeded and the
      // five after it are never tried. The message then ends with "id/alarmPopupMessageEdit", even
      // if later views are also absent.
      id = R.id.alarmPopupMessageEdit;
      EditText alarmPopupMessageEdit = ViewBindings.findChildViewById(rootView, id);
      if (alarmPopupMessageEdit == null) {
        break missingId;
      }

      id = R.id.alarmPopupMessageSpin;
      ImageButton alarmPopupMessageSpin = ViewBindings.findChildViewById(rootView, id);
      if (alarmPopupMessageSpin == null) {
        break missingId;
      }

      id = R.id.alarmPopupSendButton;
      Button alarmPopupSendButton = ViewBindings.findChildViewById(rootView, id);
      if (alarmPopupSendButton == null) {
        break missingId;
      }

      id = R.id.alarmPopupTitle;
      TextView alarmPopupTitle = ViewBindings.findChildViewById(rootView, id);
      if (alarmPopupTitle == null) {
        break missingId;
      }

      id = R.id.alarmPopupTypeSpin;
      LinearLayout alarmPopupTypeSpin = ViewBindings.findChildViewById(rootView, id);
      if (alarmPopupTypeSpin == null) {
        break missingId;
      }

      id = R.id.alarmPopupTypeText;
      TextView alarmPopupTypeText = ViewBindings.findChildViewById(rootView, id);
      if (alarmPopupTypeText == null) {
        break missingId;
      }

      // The root cast comes last, so a root that is not a ConstraintLayout throws
      // ClassCastException only after all fifteen children were found.
      return new PopupAlertBinding((ConstraintLayout) rootView, alarmPopupCity, alarmPopupCityEdit,
          alarmPopupCitySpin, alarmPopupClear, alarmPopupLoc, alarmPopupLocEdit, alarmPopupLocSpin,
          alarmPopupMapText, alarmPopupMessage, alarmPopupMessageEdit, alarmPopupMessageSpin,
          alarmPopupSendButton, alarmPopupTitle, alarmPopupTypeSpin, alarmPopupTypeText);
    }
    // getResourceName converts the int id into its resource name, which makes the exception
    // message identify the missing layout entry rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
