/*
 * Wraps the popup_selector layout, a LinearLayout holding a done button, a list and a title, in
 * one object with a typed field for each. inflate inflates the layout and hands its root to bind.
 * bind finds the three views by id and either returns the binding or throws, naming the first view
 * it could not find.
 */
package com.melvenex.qvkrfire.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.melvenex.app.R;

import androidx.viewbinding.ViewBindings;

public final class PopupSelectorBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Button selectorPopupDone;

  @NonNull
  public final ListView selectorPopupList;

  @NonNull
  public final TextView selectorPopupTitle;

  public PopupSelectorBinding(@NonNull LinearLayout rootView, @NonNull Button selectorPopupDone,
      @NonNull ListView selectorPopupList, @NonNull TextView selectorPopupTitle) {
    this.rootView = rootView;
    this.selectorPopupDone = selectorPopupDone;
    this.selectorPopupList = selectorPopupList;
    this.selectorPopupTitle = selectorPopupTitle;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupSelectorBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root is neither attached nor given layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so that bind sees the popup_selector root; attaching, if requested, is
    // done by addView.
    View root = inflater.inflate(R.layout.popup_selector, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupSelectorBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    missingId: {
      // Lookups run as done, list, title; with the list and title both missing, only the list's id
      // reaches the exception.
      id = R.id.selectorPopupDone;
      Button selectorPopupDone = (Button) ViewBindings.findChildViewById(rootView, id);
      if (selectorPopupDone == null) {
        break missingId;
      }

      id = R.id.selectorPopupList;
      ListView selectorPopupList = (ListView) ViewBindings.findChildViewById(rootView, id);
      if (selectorPopupList == null) {
        break missingId;
      }

      id = R.id.selectorPopupTitle;
      TextView selectorPopupTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (selectorPopupTitle == null) {
        break missingId;
      }

      // Reached only after all three lookups return non-null; the root must also be a LinearLayout
      // or the cast throws.
      return new PopupSelectorBinding((LinearLayout) rootView, selectorPopupDone, selectorPopupList,
          selectorPopupTitle);
    }
    // id holds the failed lookup's id, and getResourceName gives its full resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
