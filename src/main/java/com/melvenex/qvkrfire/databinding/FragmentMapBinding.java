/*
 * Holds typed references to the views that the fragment_map layout declares by id, so callers
 * reach them as fields instead of repeated lookups. The two inflate methods build the view tree
 * from that layout and pass its root to bind. bind finds each required child by id, casts it to
 * the field's type, and passes all of them to the constructor in one call. If any lookup comes
 * back null, bind throws a NullPointerException naming that id, so an object returned by bind
 * exists only when all 32 child views were found. The fields are final and set once, so a binding
 * stays tied to the one view tree it was built from.
 */
package com.melvenex.qvkrfire.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.mapbox.maps.MapView;
import com.melvenex.app.R;
import com.melvenex.app.WFAB;

import androidx.viewbinding.ViewBindings;

/**
 * Implements ViewBinding, which asks only for getRoot. Everything else is static factories plus
 * one public final field per view.
 */
public final class FragmentMapBinding implements ViewBinding {
  /**
   * This is the view passed to bind, cast to FrameLayout. If the layout root is any other type,
   * that cast throws ClassCastException before the constructor runs.
   */
  @NonNull
  public final FrameLayout rootView;

  /**
   * Typed as WFAB. The field name matches the view id FAB exactly, and that id is the first one
   * bind looks up.
   */
  @NonNull
  public final WFAB FAB;

  @NonNull
  public final TextView areaText;

  @NonNull
  public final ImageButton areaUnitBut;

  @NonNull
  public final LinearLayout areaView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final ImageButton compassBut;

  /**
   * This is one of three WFAB fields, with FAB and toolsBut. bind casts the view under each of
   * those ids to WFAB.
   */
  @NonNull
  public final WFAB findHydrantBut;

  /**
   * This uses the same id constant as the mainCard field in FragmentStationsBinding. Each layout
   * supplies its own view under that shared id.
   */
  @NonNull
  public final ConstraintLayout mainCard;

  @NonNull
  public final ImageView mapCenterTarget;

  @NonNull
  public final TextView mapCenterText;

  @NonNull
  public final ImageButton mapDirBut;

  /**
   * Declared as ImageView rather than ImageButton, so the cast in bind accepts any ImageView
   * subclass placed under this id.
   */
  @NonNull
  public final ImageView mapInfoBut;

  @NonNull
  public final TextView mapInfoDesc;

  @NonNull
  public final TextView mapInfoTitle;

  @NonNull
  public final LinearLayout mapInfoView;

  @NonNull
  public final ImageButton mapTypeBut;

  /**
   * Only the MapView reference is stored here. Nothing in this class calls any method on it.
   */
  @NonNull
  public final MapView mapView;

  @NonNull
  public final LinearLayout measureView;

  @NonNull
  public final ImageButton measureViewCloseBut;

  @NonNull
  public final TextView measureViewText;

  @NonNull
  public final TextView measureViewTitle;

  @NonNull
  public final ImageButton myLocBut;

  @NonNull
  public final TextView noLocText;

  @NonNull
  public final TextView perimeterText;

  @NonNull
  public final TextView perimeterTitle;

  @NonNull
  public final ImageButton perimeterUnitBut;

  @NonNull
  public final LinearLayout perimeterView;

  @NonNull
  public final WFAB toolsBut;

  /**
   * Like truckFindBut and truckPlaceBut, this is typed LinearLayout. Callers get LinearLayout
   * methods directly and need a further cast for anything narrower.
   */
  @NonNull
  public final LinearLayout truckDelBut;

  @NonNull
  public final LinearLayout truckFindBut;

  @NonNull
  public final LinearLayout truckPlaceBut;

  @NonNull
  public final LinearLayout truckView;

  public FragmentMapBinding(@NonNull FrameLayout rootView, @NonNull WFAB FAB,
      @NonNull TextView areaText, @NonNull ImageButton areaUnitBut, @NonNull LinearLayout areaView,
      @NonNull CardView cardView, @NonNull ImageButton compassBut, @NonNull WFAB findHydrantBut,
      @NonNull ConstraintLayout mainCard, @NonNull ImageView mapCenterTarget,
      @NonNull TextView mapCenterText, @NonNull ImageButton mapDirBut,
      @NonNull ImageView mapInfoBut, @NonNull TextView mapInfoDesc, @NonNull TextView mapInfoTitle,
      @NonNull LinearLayout mapInfoView, @NonNull ImageButton mapTypeBut,
      @NonNull MapView mapView, @NonNull LinearLayout measureView,
      @NonNull ImageButton measureViewCloseBut, @NonNull TextView measureViewText,
      @NonNull TextView measureViewTitle, @NonNull ImageButton myLocBut, @NonNull TextView noLocText,
      @NonNull TextView perimeterText, @NonNull TextView perimeterTitle,
      @NonNull ImageButton perimeterUnitBut, @NonNull LinearLayout perimeterView,
      @NonNull WFAB toolsBut, @NonNull LinearLayout truckDelBut,
      @NonNull LinearLayout truckFindBut, @NonNull LinearLayout truckPlaceBut,
      @NonNull LinearLayout truckView) {
    this.rootView = rootView;
    this.FAB = FAB;
    this.areaText = areaText;
    this.areaUnitBut = areaUnitBut;
    this.areaView = areaView;
    this.cardView = cardView;
    this.compassBut = compassBut;
    this.findHydrantBut = findHydrantBut;
    this.mainCard = mainCard;
    this.mapCenterTarget = mapCenterTarget;
    this.mapCenterText = mapCenterText;
    this.mapDirBut = mapDirBut;
    this.mapInfoBut = mapInfoBut;
    this.mapInfoDesc = mapInfoDesc;
    this.mapInfoTitle = mapInfoTitle;
    this.mapInfoView = mapInfoView;
    this.mapTypeBut = mapTypeBut;
    this.mapView = mapView;
    this.measureView = measureView;
    this.measureViewCloseBut = measureViewCloseBut;
    this.measureViewText = measureViewText;
    this.measureViewTitle = measureViewTitle;
    this.myLocBut = myLocBut;
    this.noLocText = noLocText;
    this.perimeterText = perimeterText;
    this.perimeterTitle = perimeterTitle;
    this.perimeterUnitBut = perimeterUnitBut;
    this.perimeterView = perimeterView;
    this.toolsBut = toolsBut;
    this.truckDelBut = truckDelBut;
    this.truckFindBut = truckFindBut;
    this.truckPlaceBut = truckPlaceBut;
    this.truckView = truckView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Returns the same FrameLayout reference that bind received, so it is the root of the inflated
    // tree and not a copy.
    return rootView;
  }

  @NonNull
  public static FragmentMapBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the inflater builds no layout params for the root from a parent. Any
    // layout_ attributes on the root are therefore dropped until something adds the view to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // R here is com.melvenex.app.R, so the layout and every id below come from that package's
    // resources. The inflater is never told to attach. Passing parent still lets the inflater
    // build the root's layout params from it, and the result is always the layout root rather than
    // the parent.
    View root = inflater.inflate(R.layout.fragment_map, parent, false);
    // attachToParent true needs a non-null parent: with null, addView is called on null and throws
    // NullPointerException before bind runs. Attaching also happens before bind, so if bind then
    // throws, root is already inside parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind always receives the layout root, so its lookups search only under that root and never
    // the rest of parent.
    return bind(root);
  }

  /**
   * Uses ViewBindings.findChildViewById, which searches the children of rootView and their
   * descendants, not rootView itself. A view of the wrong class under a known id fails at the cast
   * with ClassCastException, not with the missing-view error below.
   */
  @NonNull
  public static FragmentMapBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // The labeled block lets every failed lookup jump straight to the shared error path after it.
    // The end of the block is never reached normally, because the block ends in a return. id is
    // assigned just before each lookup, so at a break it holds exactly the id that failed. Because
    // the first statement sets it, Java's definite-assignment rule is met.
    missingId: {
      // Lookup order decides which id is reported when several views are absent: the first absent
      // one in this sequence is the one named.
      id = R.id.FAB;
      WFAB FAB = (WFAB) ViewBindings.findChildViewById(rootView, id);
      if (FAB == null) {
        break missingId;
      }

      id = R.id.areaText;
      TextView areaText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (areaText == null) {
        break missingId;
      }

      id = R.id.areaUnitBut;
      ImageButton areaUnitBut = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (areaUnitBut == null) {
        break missingId;
      }

      id = R.id.areaView;
      LinearLayout areaView = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (areaView == null) {
        break missingId;
      }

      id = R.id.cardView;
      CardView cardView = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.compassBut;
      ImageButton compassBut = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (compassBut == null) {
        break missingId;
      }

      id = R.id.findHydrantBut;
      WFAB findHydrantBut = (WFAB) ViewBindings.findChildViewById(rootView, id);
      if (findHydrantBut == null) {
        break missingId;
      }

      id = R.id.mainCard;
      ConstraintLayout mainCard = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (mainCard == null) {
        break missingId;
      }

      id = R.id.mapCenterTarget;
      ImageView mapCenterTarget = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (mapCenterTarget == null) {
        break missingId;
      }

      id = R.id.mapCenterText;
      TextView mapCenterText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (mapCenterText == null) {
        break missingId;
      }

      id = R.id.mapDirBut;
      ImageButton mapDirBut = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (mapDirBut == null) {
        break missingId;
      }

      id = R.id.mapInfoBut;
      ImageView mapInfoBut = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (mapInfoBut == null) {
        break missingId;
      }

      id = R.id.mapInfoDesc;
      TextView mapInfoDesc = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (mapInfoDesc == null) {
        break missingId;
      }

      id = R.id.mapInfoTitle;
      TextView mapInfoTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (mapInfoTitle == null) {
        break missingId;
      }

      id = R.id.mapInfoView;
      LinearLayout mapInfoView = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (mapInfoView == null) {
        break missingId;
      }

      id = R.id.mapTypeBut;
      ImageButton mapTypeBut = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (mapTypeBut == null) {
        break missingId;
      }

      // Example: if the layout has every view except mapView, the sixteen lookups before this
      // succeed. id is set to the mapView id here, the lookup returns null, the break fires, and
      // the thrown message ends with id/mapView.
      id = R.id.mapView;
      MapView mapView = (MapView) ViewBindings.findChildViewById(rootView, id);
      if (mapView == null) {
        break missingId;
      }

      id = R.id.measureView;
      LinearLayout measureView = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (measureView == null) {
        break missingId;
      }

      id = R.id.measureViewCloseBut;
      ImageButton measureViewCloseBut = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (measureViewCloseBut == null) {
        break missingId;
      }

      id = R.id.measureViewText;
      TextView measureViewText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (measureViewText == null) {
        break missingId;
      }

      id = R.id.measureViewTitle;
      TextView measureViewTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (measureViewTitle == null) {
        break missingId;
      }

      id = R.id.myLocBut;
      ImageButton myLocBut = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (myLocBut == null) {
        break missingId;
      }

      id = R.id.noLocText;
      TextView noLocText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (noLocText == null) {
        break missingId;
      }

      id = R.id.perimeterText;
      TextView perimeterText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (perimeterText == null) {
        break missingId;
      }

      id = R.id.perimeterTitle;
      TextView perimeterTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (perimeterTitle == null) {
        break missingId;
      }

      id = R.id.perimeterUnitBut;
      ImageButton perimeterUnitBut = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (perimeterUnitBut == null) {
        break missingId;
      }

      id = R.id.perimeterView;
      LinearLayout perimeterView = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (perimeterView == null) {
        break missingId;
      }

      id = R.id.toolsBut;
      WFAB toolsBut = (WFAB) ViewBindings.findChildViewById(rootView, id);
      if (toolsBut == null) {
        break missingId;
      }

      id = R.id.truckDelBut;
      LinearLayout truckDelBut = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (truckDelBut == null) {
        break missingId;
      }

      id = R.id.truckFindBut;
      LinearLayout truckFindBut = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (truckFindBut == null) {
        break missingId;
      }

      id = R.id.truckPlaceBut;
      LinearLayout truckPlaceBut = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (truckPlaceBut == null) {
        break missingId;
      }

      id = R.id.truckView;
      // This is the last lookup. Getting past this check means all 32 required views are non-null.
      LinearLayout truckView = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (truckView == null) {
        break missingId;
      }

      // The cast of rootView to FrameLayout happens only after all children were found. So a
      // missing child is reported first, even when the root is also of the wrong type.
      return new FragmentMapBinding((FrameLayout) rootView, FAB, areaText, areaUnitBut, areaView,
          cardView, compassBut, findHydrantBut, mainCard, mapCenterTarget, mapCenterText, mapDirBut,
          mapInfoBut, mapInfoDesc, mapInfoTitle, mapInfoView, mapTypeBut, mapView, measureView,
          measureViewCloseBut, measureViewText, measureViewTitle, myLocBut, noLocText, perimeterText,
          perimeterTitle, perimeterUnitBut, perimeterView, toolsBut, truckDelBut, truckFindBut,
          truckPlaceBut, truckView);
    }
    // The String named missingId does not clash with the block label of the same name, because
    // Java keeps labels and variables in separate namespaces. getResourceName returns the
    // package:type/name form. If id is not a known resource, it throws Resources.NotFoundException
    // instead.
    String missingId = rootView.getResources().getResourceName(id);
    // concat appends that full resource name to the fixed prefix. For example, a layout lacking
    // FAB yields the prefix followed by a name ending in id/FAB.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
