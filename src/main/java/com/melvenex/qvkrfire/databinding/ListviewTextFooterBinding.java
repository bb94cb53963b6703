/*
 * Inflates R.layout.listview_text_footer, a LinearLayout holding one TextView, and wraps both
 * views in a binding. bind throws NullPointerException with the resource name when
 * listview_footer_text is not found under the root.
 */
package com.melvenex.qvkrfire.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.melvenex.app.R;

public final class ListviewTextFooterBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView listviewFooterText;

  public ListviewTextFooterBinding(@NonNull LinearLayout rootView,
      @NonNull TextView listviewFooterText) {
    this.rootView = rootView;
    this.listviewFooterText = listviewFooterText;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListviewTextFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListviewTextFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached, with the parent used only for layout params, and is added
    // here only when attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.listview_text_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListviewTextFooterBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is not found.
    int id;
    missingId: {
      id = R.id.listview_footer_text;
      TextView listviewFooterText = ViewBindings.findChildViewById(rootView, id);
      if (listviewFooterText == null) {
        break missingId;
      }

      // The cast runs only after the text view is found, so a root of another type yields
      // ClassCastException rather than the missing-view message.
      return new ListviewTextFooterBinding((LinearLayout) rootView, listviewFooterText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
