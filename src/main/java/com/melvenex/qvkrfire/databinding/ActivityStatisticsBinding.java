/*
 * Holds final, typed references to the views of the statistics screen layout: two text views, a
 * button, pie and line charts, Flow legends and four guidelines. inflate builds the layout
 * detached, attaches it only on request, and passes the root to bind. bind looks up the 15 child
 * views in alphabetical order and builds the binding. The first missing id ends the lookups with a
 * NullPointerException naming it.
 */
package com.melvenex.qvkrfire.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.melvenex.app.R;

import androidx.viewbinding.ViewBindings;

public final class ActivityStatisticsBinding {
  /**
   * Top view of the layout. bind stores this same ConstraintLayout as background too.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout background;

  @NonNull
  public final TextView countText;

  @NonNull
  public final LinearLayout dataLayout;

  @NonNull
  public final Button filterBut;

  /**
   * The Guideline and Flow helpers are required like any other view here, so removing one from the
   * layout makes bind throw.
   */
  @NonNull
  public final Guideline guideline1;

  @NonNull
  public final Guideline guideline2;

  @NonNull
  public final Guideline guideline3;

  @NonNull
  public final Guideline guideline4;

  /**
   * PieChart and LineChart come from the MPAndroidChart library. This class only finds and casts
   * them; it sets no data, so charts stay empty until a caller fills them.
   */
  @NonNull
  public final PieChart locChart;

  @NonNull
  public final Flow locLegend;

  @NonNull
  public final ScrollView mainCard;

  @NonNull
  public final LineChart occChart;

  @NonNull
  public final TextView periodText;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final PieChart typeChart;

  @NonNull
  public final Flow typeLegend;

  public ActivityStatisticsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout background, @NonNull TextView countText,
      @NonNull LinearLayout dataLayout, @NonNull Button filterBut,
      @NonNull Guideline guideline1, @NonNull Guideline guideline2, @NonNull Guideline guideline3,
      @NonNull Guideline guideline4, @NonNull PieChart locChart, @NonNull Flow locLegend,
      @NonNull ScrollView mainCard, @NonNull LineChart occChart, @NonNull TextView periodText,
      @NonNull Toolbar toolbar, @NonNull PieChart typeChart, @NonNull Flow typeLegend) {
    this.rootView = rootView;
    this.background = background;
    this.countText = countText;
    this.dataLayout = dataLayout;
    this.filterBut = filterBut;
    this.guideline1 = guideline1;
    this.guideline2 = guideline2;
    this.guideline3 = guideline3;
    this.guideline4 = guideline4;
    this.locChart = locChart;
    this.locLegend = locLegend;
    this.mainCard = mainCard;
    this.occChart = occChart;
    this.periodText = periodText;
    this.toolbar = toolbar;
    this.typeChart = typeChart;
    this.typeLegend = typeLegend;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStatisticsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStatisticsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached and attaches below, so passing parent only supplies layout params
    // for the root.
    View root = inflater.inflate(R.layout.activity_statistics, parent, false);
    // attachToParent set to true needs a non-null parent, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStatisticsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root is cast rather than looked up, so a root that is not a ConstraintLayout throws
      // ClassCastException before any id check.
      ConstraintLayout background = (ConstraintLayout) rootView;

      // Each lookup sets id first, so after a break id names the view that was not found. With
      // periodText and typeChart both missing, the error names periodText, the earlier one in this
      // order.
      id = R.id.countText;
      TextView countText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (countText == null) {
        break missingId;
      }

      id = R.id.dataLayout;
      LinearLayout dataLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (dataLayout == null) {
        break missingId;
      }

      id = R.id.filterBut;
      Button filterBut = (Button) ViewBindings.findChildViewById(rootView, id);
      if (filterBut == null) {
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

      id = R.id.guideline3;
      Guideline guideline3 = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guideline3 == null) {
        break missingId;
      }

      id = R.id.guideline4;
      Guideline guideline4 = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guideline4 == null) {
        break missingId;
      }

      id = R.id.locChart;
      PieChart locChart = (PieChart) ViewBindings.findChildViewById(rootView, id);
      if (locChart == null) {
        break missingId;
      }

      id = R.id.locLegend;
      Flow locLegend = (Flow) ViewBindings.findChildViewById(rootView, id);
      if (locLegend == null) {
        break missingId;
      }

      id = R.id.mainCard;
      ScrollView mainCard = (ScrollView) ViewBindings.findChildViewById(rootView, id);
      if (mainCard == null) {
        break missingId;
      }

      id = R.id.occChart;
      LineChart occChart = (LineChart) ViewBindings.findChildViewById(rootView, id);
      if (occChart == null) {
        break missingId;
      }

      id = R.id.periodText;
      TextView periodText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (periodText == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.typeChart;
      PieChart typeChart = (PieChart) ViewBindings.findChildViewById(rootView, id);
      if (typeChart == null) {
        break missingId;
      }

      id = R.id.typeLegend;
      Flow typeLegend = (Flow) ViewBindings.findChildViewById(rootView, id);
      if (typeLegend == null) {
        break missingId;
      }

      // Reached only after all 15 lookups succeed. The binding then holds 17 references, counting
      // the root twice.
      return new ActivityStatisticsBinding((ConstraintLayout) rootView, background, countText,
          dataLayout, filterBut, guideline1, guideline2, guideline3, guideline4, locChart,
          locLegend, mainCard, occChart, periodText, toolbar, typeChart, typeLegend);
    }
    // getResourceName turns the failing int id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
