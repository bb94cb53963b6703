/*
 * Binds popup_map_toolbox: a LinearLayout root with three child LinearLayouts that bind exposes as
 * addMarkerBut, measureBut and truckBut. inflate creates the tree and passes it to bind, which
 * resolves the three ids in order and throws NullPointerException naming the first one not found.
 * The children are typed as LinearLayout, not Button. If the layout swaps them for another view
 * type, the casts in bind throw ClassCastException.
 */
package com.melvenex.qvkrfire.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.melvenex.app.R;

import androidx.viewbinding.ViewBindings;

public final class PopupMapToolboxBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout addMarkerBut;

  @NonNull
  public final LinearLayout measureBut;

  @NonNull
  public final LinearLayout truckBut;

  /**
   * Stores the references as given; an instance built directly, rather than through bind, is not
   * checked for null.
   */
  public PopupMapToolboxBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout addMarkerBut, @NonNull LinearLayout measureBut,
      @NonNull LinearLayout truckBut) {
    this.rootView = rootView;
    this.addMarkerBut = addMarkerBut;
    this.measureBut = measureBut;
    this.truckBut = truckBut;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupMapToolboxBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no parent layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupMapToolboxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; addView attaches the view and throws if parent is
    // null while attachToParent is true.
    View root = inflater.inflate(R.layout.popup_map_toolbox, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupMapToolboxBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks to the error path with id naming that view. For example, if measureBut
    // is missing, truckBut is never looked up.
    missingId: {
      id = R.id.addMarkerBut;
      LinearLayout addMarkerBut = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (addMarkerBut == null) {
        break missingId;
      }

      id = R.id.measureBut;
      LinearLayout measureBut = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (measureBut == null) {
        break missingId;
      }

      id = R.id.truckBut;
      LinearLayout truckBut = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (truckBut == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new PopupMapToolboxBinding((LinearLayout) rootView, addMarkerBut, measureBut, truckBut);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
