/*
 * Binds popup_1, whose root is a ScrollView, to two Buttons, a LinearLayout, a Space and two
 * TextViews. inflate builds R.layout.popup_1 and calls bind. bind finds the six children in field
 * order and throws NullPointerException naming the first one absent. Once all are found, it casts
 * the root to ScrollView and builds the binding.
 */
package com.melvenex.qvkrfire.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.melvenex.app.R;

public final class Popup1Binding {
  @NonNull
  public final ScrollView rootView;

  @NonNull
  public final Button buttonBack;

  @NonNull
  public final LinearLayout buttonLayout;

  @NonNull
  public final Button buttonNext;

  @NonNull
  public final Space space1;

  @NonNull
  public final TextView textTitle;

  @NonNull
  public final TextView textView1;

  public Popup1Binding(@NonNull ScrollView rootView, @NonNull Button buttonBack,
      @NonNull LinearLayout buttonLayout, @NonNull Button buttonNext, @NonNull Space space1,
      @NonNull TextView textTitle, @NonNull TextView textView1) {
    this.rootView = rootView;
    this.buttonBack = buttonBack;
    this.buttonLayout = buttonLayout;
    this.buttonNext = buttonNext;
    this.space1 = space1;
    this.textTitle = textTitle;
    this.textView1 = textView1;
  }

  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static Popup1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Popup1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies only layout params. The view is attached afterwards only when
    // attachToParent is true, and then the parent must not be null.
    View root = inflater.inflate(R.layout.popup_1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Popup1Binding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is not found.
    int id;
    missingId: {
      id = R.id.buttonBack;
      Button buttonBack = ViewBindings.findChildViewById(rootView, id);
      if (buttonBack == null) {
        break missingId;
      }

      // Each lookup searches under the root as a whole, so the buttons are found by id whether or
      // not they sit inside buttonLayout.
      id = R.id.buttonLayout;
      LinearLayout buttonLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonLayout == null) {
        break missingId;
      }

      id = R.id.buttonNext;
      Button buttonNext = ViewBindings.findChildViewById(rootView, id);
      if (buttonNext == null) {
        break missingId;
      }

      // If space1 is missing, the three lookups before it succeeded and the message ends with
      // "id/space1". textTitle and textView1 are then never looked up.
      id = R.id.space1;
      Space space1 = ViewBindings.findChildViewById(rootView, id);
      if (space1 == null) {
        break missingId;
      }

      id = R.id.textTitle;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      id = R.id.textView1;
      TextView textView1 = ViewBindings.findChildViewById(rootView, id);
      if (textView1 == null) {
        break missingId;
      }

      // The cast is last, so a root that is not a ScrollView fails with ClassCastException only
      // after all six children were found.
      return new Popup1Binding((ScrollView) rootView, buttonBack, buttonLayout, buttonNext, space1,
          textTitle, textView1);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
