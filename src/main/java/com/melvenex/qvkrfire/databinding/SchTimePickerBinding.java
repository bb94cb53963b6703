/*
 * Holds typed references to the views of the sch_time_picker layout: a LinearLayout root with two
 * ConstraintLayouts, four EditText fields for the from and to hours and minutes, a SwitchCompat,
 * six TextViews and a Done button. Both inflate methods end in bind, and bind can also wrap a view
 * that is already inflated. bind finds each child by id and builds the instance only when every
 * lookup succeeds. The fields are final and set once, so a binding always points at the tree it
 * was built from.
 */
package com.melvenex.qvkrfire.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.melvenex.app.R;

import androidx.viewbinding.ViewBindings;

public final class SchTimePickerBinding {
  /**
   * bind casts the view it is given to LinearLayout, so a root of any other type fails there with
   * a ClassCastException.
   */
  public final LinearLayout rootView;

  public final ConstraintLayout boolLayout;

  public final ConstraintLayout contentLayout;

  public final EditText editFromHour;

  public final EditText editFromMin;

  public final EditText editToHour;

  public final EditText editToMin;

  public final SwitchCompat settBoolSwitch;

  public final TextView stCreateTitle;

  public final TextView textView1;

  public final TextView textView2;

  public final TextView textView7;

  public final TextView textView8;

  public final TextView textView9;

  public final Button timePopupDone;

  /**
   * Stores the views in the order bind finds them, with no null checks of its own; bind is what
   * guarantees each argument was found.
   */
  public SchTimePickerBinding(LinearLayout rootView,
      ConstraintLayout boolLayout, ConstraintLayout contentLayout,
      EditText editFromHour, EditText editFromMin, EditText editToHour,
      EditText editToMin, SwitchCompat settBoolSwitch,
      TextView stCreateTitle, TextView textView1, TextView textView2,
      TextView textView7, TextView textView8, TextView textView9,
      Button timePopupDone) {
    this.rootView = rootView;
    this.boolLayout = boolLayout;
    this.contentLayout = contentLayout;
    this.editFromHour = editFromHour;
    this.editFromMin = editFromMin;
    this.editToHour = editToHour;
    this.editToMin = editToMin;
    this.settBoolSwitch = settBoolSwitch;
    this.stCreateTitle = stCreateTitle;
    this.textView1 = textView1;
    this.textView2 = textView2;
    this.textView7 = textView7;
    this.textView8 = textView8;
    this.textView9 = textView9;
    this.timePopupDone = timePopupDone;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and does not attach, so the caller must add getRoot() to a container
   * itself.
   */
  public static SchTimePickerBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static SchTimePickerBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params suited to parent without
    // adding the view yet, so the new root, not parent, is returned and bound.
    View root = inflater.inflate(R.layout.sch_time_picker, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static SchTimePickerBinding bind(View rootView) {
    // Looks up every child view; the first missing one ends up in the exception below.
    int id;
    // Each failed lookup breaks out of this labelled block with id still holding the id being
    // searched for, so the code after the block can name it. When all fourteen views are found,
    // the return inside the block is reached and the throw is skipped.
    missingId: {
      id = R.id.bool_layout;
      ConstraintLayout boolLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (boolLayout == null) {
        break missingId;
      }

      id = R.id.content_layout;
      ConstraintLayout contentLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      // Lookups run in field order, so if both editFromHour and editToMin are absent, only
      // editFromHour is reported.
      id = R.id.editFromHour;
      EditText editFromHour = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (editFromHour == null) {
        break missingId;
      }

      id = R.id.editFromMin;
      EditText editFromMin = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (editFromMin == null) {
        break missingId;
      }

      id = R.id.editToHour;
      EditText editToHour = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (editToHour == null) {
        break missingId;
      }

      id = R.id.editToMin;
      EditText editToMin = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (editToMin == null) {
        break missingId;
      }

      id = R.id.sett_bool_switch;
      SwitchCompat settBoolSwitch = (SwitchCompat) ViewBindings.findChildViewById(rootView, id);
      if (settBoolSwitch == null) {
        break missingId;
      }

      id = R.id.st_create_Title;
      TextView stCreateTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (stCreateTitle == null) {
        break missingId;
      }

      id = R.id.textView1;
      TextView textView1 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textView1 == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.textView7;
      TextView textView7 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textView7 == null) {
        break missingId;
      }

      id = R.id.textView8;
      TextView textView8 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textView8 == null) {
        break missingId;
      }

      id = R.id.textView9;
      TextView textView9 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textView9 == null) {
        break missingId;
      }

      id = R.id.timePopupDone;
      Button timePopupDone = (Button) ViewBindings.findChildViewById(rootView, id);
      if (timePopupDone == null) {
        break missingId;
      }

      return new SchTimePickerBinding((LinearLayout) rootView, boolLayout, contentLayout,
          editFromHour, editFromMin, editToHour, editToMin, settBoolSwitch, stCreateTitle,
          textView1, textView2, textView7, textView8, textView9, timePopupDone);
    }
    // getResourceName gives the full "package:type/entry" name, for example one ending in
    // "id/timePopupDone" when the button is missing, and it is joined onto the fixed message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
