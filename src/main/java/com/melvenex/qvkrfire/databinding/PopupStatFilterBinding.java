/*
 * Wraps the popup_stat_filter layout in one object with a typed field for each of seven views: two
 * buttons, a filterClear text, and a month and a year pair of a LinearLayout with its TextView.
 * inflate inflates the layout, optionally attaches it to a parent, and calls bind. bind finds each
 * child by id in a fixed order and throws on the first missing one, so the constructor only ever
 * receives non-null views from that path.
 */
package com.melvenex.qvkrfire.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.melvenex.app.R;

import androidx.viewbinding.ViewBindings;

public final class PopupStatFilterBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Button cancelBut;

  @NonNull
  public final Button confirmBut;

  @NonNull
  public final TextView filterClear;

  @NonNull
  public final LinearLayout filterMonthSpin;

  @NonNull
  public final TextView filterMonthSpinText;

  @NonNull
  public final LinearLayout filterYearSpin;

  @NonNull
  public final TextView filterYearSpinText;

  public PopupStatFilterBinding(@NonNull LinearLayout rootView, @NonNull Button cancelBut,
      @NonNull Button confirmBut, @NonNull TextView filterClear,
      @NonNull LinearLayout filterMonthSpin, @NonNull TextView filterMonthSpinText,
      @NonNull LinearLayout filterYearSpin, @NonNull TextView filterYearSpinText) {
    this.rootView = rootView;
    this.cancelBut = cancelBut;
    this.confirmBut = confirmBut;
    this.filterClear = filterClear;
    this.filterMonthSpin = filterMonthSpin;
    this.filterMonthSpinText = filterMonthSpinText;
    this.filterYearSpin = filterYearSpin;
    this.filterYearSpinText = filterYearSpinText;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupStatFilterBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is inflated with no parent, so it stays detached and its layout_ attributes go
    // unresolved.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupStatFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps the returned view as the popup_stat_filter root, which
    // bind needs; attaching is left to the addView call.
    View root = inflater.inflate(R.layout.popup_stat_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupStatFilterBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // Any null lookup breaks straight to the throw, skipping every later lookup and the
    // constructor.
    missingId: {
      // Lookup order decides which view is reported; if cancelBut and filterMonthSpin are both
      // missing, the message names cancelBut.
      id = R.id.cancelBut;
      Button cancelBut = (Button) ViewBindings.findChildViewById(rootView, id);
      if (cancelBut == null) {
        break missingId;
      }

      id = R.id.confirmBut;
      Button confirmBut = (Button) ViewBindings.findChildViewById(rootView, id);
      if (confirmBut == null) {
        break missingId;
      }

      id = R.id.filterClear;
      TextView filterClear = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (filterClear == null) {
        break missingId;
      }

      // filterMonthSpin and filterMonthSpinText are looked up separately by id, so the text view
      // is found anywhere below the root, not only inside filterMonthSpin.
      id = R.id.filterMonthSpin;
      LinearLayout filterMonthSpin = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (filterMonthSpin == null) {
        break missingId;
      }

      id = R.id.filterMonthSpinText;
      TextView filterMonthSpinText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (filterMonthSpinText == null) {
        break missingId;
      }

      id = R.id.filterYearSpin;
      LinearLayout filterYearSpin = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (filterYearSpin == null) {
        break missingId;
      }

      id = R.id.filterYearSpinText;
      TextView filterYearSpinText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (filterYearSpinText == null) {
        break missingId;
      }

      // Needs the root to be a LinearLayout; any other root type throws ClassCastException even
      // when all seven children were found.
      return new PopupStatFilterBinding((LinearLayout) rootView, cancelBut, confirmBut, filterClear,
          filterMonthSpin, filterMonthSpinText, filterYearSpin, filterYearSpinText);
    }
    // id holds the lookup that failed, and getResourceName turns it into the name shown in the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
