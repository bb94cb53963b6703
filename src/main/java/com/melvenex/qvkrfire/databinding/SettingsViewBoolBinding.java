/*
 * Binds the settings_view_bool layout, a title and a description TextView plus a SwitchCompat,
 * onto a parent the caller already has. inflate adds the layout's views straight into that parent
 * and then calls bind on the parent, so the binding's root is the parent rather than a new view.
 * bind can also be used alone on any view whose children carry the three ids.
 */
package com.melvenex.qvkrfire.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.melvenex.app.R;

import androidx.viewbinding.ViewBindings;

public final class SettingsViewBoolBinding {
  public final View rootView;

  public final TextView settBoolDesc;

  public final SwitchCompat settBoolSwitch;

  public final TextView settBoolTitle;

  public SettingsViewBoolBinding(View rootView, TextView settBoolDesc,
      SwitchCompat settBoolSwitch, TextView settBoolTitle) {
    this.rootView = rootView;
    this.settBoolDesc = settBoolDesc;
    this.settBoolSwitch = settBoolSwitch;
    this.settBoolTitle = settBoolTitle;
  }

  public View getRoot() {
    return rootView;
  }

  public static SettingsViewBoolBinding inflate(LayoutInflater inflater,
      ViewGroup parent) {
    // A parent is required because the views are inflated directly into it; there is no parentless
    // overload.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches to a non-null root and returns that root, which is why
    // bind is given parent.
    inflater.inflate(R.layout.settings_view_bool, parent);
    return bind(parent);
  }

  public static SettingsViewBoolBinding bind(View rootView) {
    // Looks up every child view; the first missing one ends up in the exception below.
    int id;
    missingId: {
      id = R.id.sett_bool_desc;
      TextView settBoolDesc = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (settBoolDesc == null) {
        break missingId;
      }

      id = R.id.sett_bool_switch;
      SwitchCompat settBoolSwitch = (SwitchCompat) ViewBindings.findChildViewById(rootView, id);
      if (settBoolSwitch == null) {
        break missingId;
      }

      id = R.id.sett_bool_title;
      TextView settBoolTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (settBoolTitle == null) {
        break missingId;
      }

      // rootView is stored uncast, so any View type works as the root here.
      return new SettingsViewBoolBinding(rootView, settBoolDesc, settBoolSwitch, settBoolTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
