/*
 * Binds popup_map: a ConstraintLayout root holding a CardView, a Google Maps MapView, a location
 * ImageButton, a done button and a selector TextView. inflate builds the view tree and hands it to
 * bind. bind resolves five ids in order and either returns a fully populated binding or throws
 * NullPointerException naming the first missing view. The class only holds references; it makes
 * none of the MapView lifecycle calls such as onCreate or onResume.
 */
package com.melvenex.qvkrfire.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.gms.maps.MapView;
import com.melvenex.app.R;

import androidx.viewbinding.ViewBindings;

public final class PopupMapBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final MapView mapView;

  @NonNull
  public final ImageButton myLocBut;

  @NonNull
  public final Button popupDone;

  @NonNull
  public final TextView selectorText;

  /**
   * Assigns the six views without checks; only bind guarantees that none of them is null.
   */
  public PopupMapBinding(@NonNull ConstraintLayout rootView, @NonNull CardView cardView,
      @NonNull MapView mapView, @NonNull ImageButton myLocBut, @NonNull Button popupDone,
      @NonNull TextView selectorText) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.mapView = mapView;
    this.myLocBut = myLocBut;
    this.popupDone = popupDone;
    this.selectorText = selectorText;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupMapBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root has no parent layout params until the caller attaches
    // it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupMapBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The inflater never attaches the view itself; addView does. parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.popup_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupMapBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order cardView, mapView, myLocBut, popupDone, selectorText. The first
    // null breaks out with id still set to that view. For example, a missing myLocBut is reported
    // even if later views are missing too.
    missingId: {
      id = R.id.cardView;
      CardView cardView = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.mapView;
      MapView mapView = (MapView) ViewBindings.findChildViewById(rootView, id);
      if (mapView == null) {
        break missingId;
      }

      id = R.id.myLocBut;
      ImageButton myLocBut = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (myLocBut == null) {
        break missingId;
      }

      id = R.id.popupDone;
      Button popupDone = (Button) ViewBindings.findChildViewById(rootView, id);
      if (popupDone == null) {
        break missingId;
      }

      id = R.id.selectorText;
      TextView selectorText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (selectorText == null) {
        break missingId;
      }

      // Reached only after all five lookups succeed. The root cast throws ClassCastException if
      // the layout's top element is not a ConstraintLayout.
      return new PopupMapBinding((ConstraintLayout) rootView, cardView, mapView, myLocBut, popupDone,
          selectorText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
