/*
 * Wraps one inflated popup_camsett view tree and exposes its five SettingsSpinner controls, close
 * button, title text and inner LinearLayout as final fields. A caller either calls inflate, which
 * builds the tree from the layout resource and passes it to bind, or calls bind directly on a tree
 * inflated elsewhere. bind looks up each required child by id in a fixed order and constructs the
 * binding only when all eight are found. Every field of a returned instance is therefore non-null
 * and set once.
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
import androidx.constraintlayout.widget.ConstraintLayout;

import com.melvenex.app.R;
import com.melvenex.app.SettingsSpinner;

import androidx.viewbinding.ViewBindings;

public final class PopupCamsettBinding {
  /**
   * The top-level view of the layout. bind gets it by a cast, not by a lookup, and getRoot returns
   * this same object.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final SettingsSpinner camsettDate;

  @NonNull
  public final SettingsSpinner camsettGps;

  @NonNull
  public final SettingsSpinner camsettLoc;

  @NonNull
  public final SettingsSpinner camsettOrient;

  @NonNull
  public final SettingsSpinner camsettTime;

  @NonNull
  public final Button closeBut;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final TextView titleText;

  /**
   * Stores its arguments without any null checks. Only bind guarantees that every view exists, so
   * calling this directly skips the missing-view check.
   */
  public PopupCamsettBinding(@NonNull ConstraintLayout rootView, @NonNull SettingsSpinner camsettDate,
      @NonNull SettingsSpinner camsettGps, @NonNull SettingsSpinner camsettLoc,
      @NonNull SettingsSpinner camsettOrient, @NonNull SettingsSpinner camsettTime,
      @NonNull Button closeBut, @NonNull LinearLayout linearLayout, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.camsettDate = camsettDate;
    this.camsettGps = camsettGps;
    this.camsettLoc = camsettLoc;
    this.camsettOrient = camsettOrient;
    this.camsettTime = camsettTime;
    this.closeBut = closeBut;
    this.linearLayout = linearLayout;
    this.titleText = titleText;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupCamsettBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the view gets no parent layout params and is not added anywhere, so the
    // caller must attach getRoot itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupCamsettBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach; parent only supplies layout params, and the
    // addView below does the attaching. When attachToParent is true, parent must be non-null or
    // addView throws NullPointerException.
    View root = inflater.inflate(R.layout.popup_camsett, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupCamsettBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup jumps to the shared error path with id still holding the id that failed.
    // The lookups run in the order written, so only the first missing view is reported. For
    // example, if camsett_gps is absent, id stays R.id.camsett_gps and the lookups after it never
    // run.
    missingId: {
      id = R.id.camsett_date;
      SettingsSpinner camsettDate = (SettingsSpinner) ViewBindings.findChildViewById(rootView, id);
      if (camsettDate == null) {
        break missingId;
      }

      id = R.id.camsett_gps;
      SettingsSpinner camsettGps = (SettingsSpinner) ViewBindings.findChildViewById(rootView, id);
      if (camsettGps == null) {
        break missingId;
      }

      id = R.id.camsett_loc;
      SettingsSpinner camsettLoc = (SettingsSpinner) ViewBindings.findChildViewById(rootView, id);
      if (camsettLoc == null) {
        break missingId;
      }

      id = R.id.camsett_orient;
      SettingsSpinner camsettOrient = (SettingsSpinner) ViewBindings.findChildViewById(rootView, id);
      if (camsettOrient == null) {
        break missingId;
      }

      id = R.id.camsett_time;
      SettingsSpinner camsettTime = (SettingsSpinner) ViewBindings.findChildViewById(rootView, id);
      if (camsettTime == null) {
        break missingId;
      }

      id = R.id.closeBut;
      Button closeBut = (Button) ViewBindings.findChildViewById(rootView, id);
      if (closeBut == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeed. The root cast throws ClassCastException if
      // the layout's top element is not a ConstraintLayout, and each child cast above fails the
      // same way on a type mismatch.
      return new PopupCamsettBinding((ConstraintLayout) rootView, camsettDate, camsettGps,
          camsettLoc, camsettOrient, camsettTime, closeBut, linearLayout, titleText);
    }
    // getResourceName turns the numeric id into its full "package:id/name" form for the message.
    // The local String shares the label's name, which Java allows because labels have their own
    // namespace.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
