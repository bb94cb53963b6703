/*
 * Wraps the popup_subloc layout, a ConstraintLayout holding two buttons, a button row, a
 * RecyclerView and a title, in one object with a typed field for each. inflate inflates the layout
 * and hands the root to bind. bind finds the five children in a fixed order and throws on the
 * first missing one, so it returns a binding only when all of them are present.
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
import androidx.recyclerview.widget.RecyclerView;

import com.melvenex.app.R;

import androidx.viewbinding.ViewBindings;

public final class PopupSublocBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Button sublocAdd;

  @NonNull
  public final LinearLayout sublocButtons;

  @NonNull
  public final Button sublocCancel;

  @NonNull
  public final RecyclerView sublocList;

  @NonNull
  public final TextView sublocTitle;

  public PopupSublocBinding(@NonNull ConstraintLayout rootView, @NonNull Button sublocAdd,
      @NonNull LinearLayout sublocButtons, @NonNull Button sublocCancel,
      @NonNull RecyclerView sublocList, @NonNull TextView sublocTitle) {
    this.rootView = rootView;
    this.sublocAdd = sublocAdd;
    this.sublocButtons = sublocButtons;
    this.sublocCancel = sublocCancel;
    this.sublocList = sublocList;
    this.sublocTitle = sublocTitle;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupSublocBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root detached and without layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupSublocBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so that the returned view is the popup_subloc root that bind expects;
    // attaching is done by addView when requested.
    View root = inflater.inflate(R.layout.popup_subloc, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupSublocBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    missingId: {
      // sublocAdd is looked up before sublocButtons, so each button is found by its own id
      // anywhere below the root, whichever view contains it.
      id = R.id.sublocAdd;
      Button sublocAdd = (Button) ViewBindings.findChildViewById(rootView, id);
      if (sublocAdd == null) {
        break missingId;
      }

      id = R.id.sublocButtons;
      LinearLayout sublocButtons = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (sublocButtons == null) {
        break missingId;
      }

      id = R.id.sublocCancel;
      Button sublocCancel = (Button) ViewBindings.findChildViewById(rootView, id);
      if (sublocCancel == null) {
        break missingId;
      }

      id = R.id.sublocList;
      // The view under sublocList must be a RecyclerView, otherwise the cast throws
      // ClassCastException rather than reaching the missing-view exception.
      RecyclerView sublocList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (sublocList == null) {
        break missingId;
      }

      id = R.id.sublocTitle;
      TextView sublocTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (sublocTitle == null) {
        break missingId;
      }

      // Unlike most of the popups here, the root is cast to ConstraintLayout, so a LinearLayout
      // root would throw at this cast.
      return new PopupSublocBinding((ConstraintLayout) rootView, sublocAdd, sublocButtons,
          sublocCancel, sublocList, sublocTitle);
    }
    // id still holds the lookup that returned null, and its resource name is placed in the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
