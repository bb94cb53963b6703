/*
 * Binds the home layout, whose root is a FrameLayout, and exposes eight descendants by id: an
 * ImageButton, two LinearLayouts, a ConstraintLayout, two Guidelines, a ScrollView and a TextView.
 * Callers either inflate it or bind an existing root. bind checks every id in turn before building
 * the holder, so a returned binding always has all eight fields set. As with the other bindings,
 * the references are fixed at bind time.
 */
package com.melvenex.qvkrfire.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.melvenex.app.R;

import androidx.viewbinding.ViewBindings;

public final class FragmentHomeBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageButton alarmButton;

  @NonNull
  public final LinearLayout alarmHighlight;

  @NonNull
  public final ConstraintLayout alarmLayout;

  @NonNull
  public final LinearLayout alarmStationsLayout;

  /**
   * Guidelines are required like the other children. A layout without guideline1 or guideline2
   * makes bind throw, even though nothing else in this class uses them.
   */
  @NonNull
  public final Guideline guideline1;

  @NonNull
  public final Guideline guideline2;

  @NonNull
  public final ScrollView mainCard;

  @NonNull
  public final TextView noStationsText;

  public FragmentHomeBinding(@NonNull FrameLayout rootView, @NonNull ImageButton alarmButton,
      @NonNull LinearLayout alarmHighlight, @NonNull ConstraintLayout alarmLayout,
      @NonNull LinearLayout alarmStationsLayout, @NonNull Guideline guideline1,
      @NonNull Guideline guideline2, @NonNull ScrollView mainCard,
      @NonNull TextView noStationsText) {
    this.rootView = rootView;
    this.alarmButton = alarmButton;
    this.alarmHighlight = alarmHighlight;
    this.alarmLayout = alarmLayout;
    this.alarmStationsLayout = alarmStationsLayout;
    this.guideline1 = guideline1;
    this.guideline2 = guideline2;
    this.mainCard = mainCard;
    this.noStationsText = noStationsText;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root parent-appropriate layout params.
    // The separate addView below runs only when attachToParent is true, and in that case a null
    // parent throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    int id;
    // The lookup order below decides which id the error names. Suppose alarmButton is present but
    // alarm_highlight and mainCard are both absent. The break after the second lookup leaves id at
    // alarm_highlight, and mainCard is never searched.
    missingId: {
      id = R.id.alarmButton;
      ImageButton alarmButton = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (alarmButton == null) {
        break missingId;
      }

      // The resource name alarm_highlight maps to the camel-case field alarmHighlight. The error
      // message uses the resource form, not the field name.
      id = R.id.alarm_highlight;
      LinearLayout alarmHighlight = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (alarmHighlight == null) {
        break missingId;
      }

      id = R.id.alarmLayout;
      // A view under alarmLayout that is not a ConstraintLayout throws ClassCastException here
      // rather than reaching the null check.
      ConstraintLayout alarmLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (alarmLayout == null) {
        break missingId;
      }

      id = R.id.alarmStationsLayout;
      LinearLayout alarmStationsLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (alarmStationsLayout == null) {
        break missingId;
      }

      id = R.id.guideline1;
      Guideline guideline1 = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guideline1 == null) {
        break missingId;
      }

      id = R.id.guideline2;
      Guideline guideline2 = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guideline2 == null) {
        break missingId;
      }

      id = R.id.mainCard;
      ScrollView mainCard = (ScrollView) ViewBindings.findChildViewById(rootView, id);
      if (mainCard == null) {
        break missingId;
      }

      id = R.id.noStationsText;
      TextView noStationsText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (noStationsText == null) {
        break missingId;
      }

      // Casting the root to FrameLayout throws ClassCastException if bind was given a view of
      // another type, even after all eight children were found.
      return new FragmentHomeBinding((FrameLayout) rootView, alarmButton, alarmHighlight,
          alarmLayout, alarmStationsLayout, guideline1, guideline2, mainCard, noStationsText);
    }
    // Only the first missing id in lookup order is turned into a resource name and reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
