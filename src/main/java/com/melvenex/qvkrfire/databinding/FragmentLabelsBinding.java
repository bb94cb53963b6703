/*
 * Binds a layout whose FrameLayout root holds a WFAB, a ListView and a header TextView, each found
 * by id. inflate and bind follow the same path as the other bindings. The root is inflated
 * detached and optionally added to the parent. bind then resolves the three children in order and
 * throws on the first one that is missing.
 */
package com.melvenex.qvkrfire.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.melvenex.app.R;
import com.melvenex.app.WFAB;

import androidx.viewbinding.ViewBindings;

public final class FragmentLabelsBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final WFAB FAB;

  @NonNull
  public final ListView labelsList;

  @NonNull
  public final TextView labelsListHeaderText;

  public FragmentLabelsBinding(@NonNull FrameLayout rootView, @NonNull WFAB FAB,
      @NonNull ListView labelsList, @NonNull TextView labelsListHeaderText) {
    this.rootView = rootView;
    this.FAB = FAB;
    this.labelsList = labelsList;
    this.labelsListHeaderText = labelsListHeaderText;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLabelsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLabelsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_labels, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLabelsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.FAB;
      // The lookup returns a plain View that is cast to WFAB. The id FAB must therefore be
      // declared in the layout with that class or a subclass; otherwise ClassCastException is
      // thrown, since casting null would pass but a wrong non-null type does not.
      WFAB FAB = (WFAB) ViewBindings.findChildViewById(rootView, id);
      if (FAB == null) {
        break missingId;
      }

      id = R.id.labelsList;
      ListView labelsList = (ListView) ViewBindings.findChildViewById(rootView, id);
      if (labelsList == null) {
        break missingId;
      }

      id = R.id.labelsListHeaderText;
      TextView labelsListHeaderText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (labelsListHeaderText == null) {
        break missingId;
      }

      // The root must be a FrameLayout for this cast to succeed.
      return new FragmentLabelsBinding((FrameLayout) rootView, FAB, labelsList,
          labelsListHeaderText);
    }
    // Only the first absent id among FAB, labelsList and labelsListHeaderText reaches this
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
