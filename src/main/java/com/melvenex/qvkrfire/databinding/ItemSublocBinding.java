/*
 * Holds typed references to the views of the item_subloc layout: a LinearLayout root with two
 * ImageButtons, an EditText and a TextView. The inflate methods build the tree from
 * R.layout.item_subloc and pass it to bind. bind looks up each child by id and returns a binding,
 * or throws NullPointerException naming the first id it cannot find. Callers keep the binding and
 * show the view returned by getRoot.
 */
package com.melvenex.qvkrfire.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.melvenex.app.R;

public final class ItemSublocBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageButton sublocEditDelete;

  @NonNull
  public final ImageButton sublocEditEdit;

  @NonNull
  public final EditText sublocEditEditText;

  @NonNull
  public final TextView sublocEditText;

  public ItemSublocBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton sublocEditDelete, @NonNull ImageButton sublocEditEdit,
      @NonNull EditText sublocEditEditText, @NonNull TextView sublocEditText) {
    this.rootView = rootView;
    this.sublocEditDelete = sublocEditDelete;
    this.sublocEditEdit = sublocEditEdit;
    this.sublocEditEditText = sublocEditEditText;
    this.sublocEditText = sublocEditText;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSublocBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has nothing to build layout params from, so the layout_
    // attributes on the root element are dropped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSublocBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. Attaching
    // happens in the next step, so a true attachToParent with a null parent throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.item_subloc, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in a fixed order. If sublocEditEdit is absent, only sublocEditDelete has been
   * found and id holds R.id.sublocEditEdit, so one call reports at most one missing view.
   */
  @NonNull
  public static ItemSublocBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is not found.
    int id;
    missingId: {
      id = R.id.sublocEditDelete;
      ImageButton sublocEditDelete = ViewBindings.findChildViewById(rootView, id);
      if (sublocEditDelete == null) {
        break missingId;
      }

      id = R.id.sublocEditEdit;
      ImageButton sublocEditEdit = ViewBindings.findChildViewById(rootView, id);
      if (sublocEditEdit == null) {
        break missingId;
      }

      id = R.id.sublocEditEditText;
      EditText sublocEditEditText = ViewBindings.findChildViewById(rootView, id);
      if (sublocEditEditText == null) {
        break missingId;
      }

      id = R.id.sublocEditText;
      TextView sublocEditText = ViewBindings.findChildViewById(rootView, id);
      if (sublocEditText == null) {
        break missingId;
      }

      // The root is cast last, after all lookups, so a root that is not a LinearLayout fails with
      // ClassCastException instead of the missing-view message.
      return new ItemSublocBinding((LinearLayout) rootView, sublocEditDelete, sublocEditEdit,
          sublocEditEditText, sublocEditText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
