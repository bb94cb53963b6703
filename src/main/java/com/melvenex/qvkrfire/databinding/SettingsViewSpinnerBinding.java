/*
 * Binds the settings_view_spinner layout: three TextViews for a title, a description and the
 * chosen value. inflate places the views inside the given parent and binds that parent, so getRoot
 * returns the caller's container. bind alone works on any view whose children carry the three ids
 * and fails with the name of the first missing one.
 */
package com.melvenex.qvkrfire.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melvenex.app.R;

import androidx.viewbinding.ViewBindings;

public final class SettingsViewSpinnerBinding {
  public final View rootView;

  public final TextView settSpinChosen;

  public final TextView settSpinDesc;

  public final TextView settSpinTitle;

  public SettingsViewSpinnerBinding(View rootView, TextView settSpinChosen,
      TextView settSpinDesc, TextView settSpinTitle) {
    this.rootView = rootView;
    this.settSpinChosen = settSpinChosen;
    this.settSpinDesc = settSpinDesc;
    this.settSpinTitle = settSpinTitle;
  }

  public View getRoot() {
    return rootView;
  }

  public static SettingsViewSpinnerBinding inflate(LayoutInflater inflater,
      ViewGroup parent) {
    // A null parent is rejected up front with "parent" as the message, because the inflated views
    // have nowhere else to go.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.settings_view_spinner, parent);
    // The parent is bound rather than a new root, because the inflated views were added into it
    // and the lookups search its children.
    return bind(parent);
  }

  public static SettingsViewSpinnerBinding bind(View rootView) {
    // Looks up every child view; the first missing one ends up in the exception below.
    int id;
    missingId: {
      id = R.id.sett_spin_chosen;
      TextView settSpinChosen = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (settSpinChosen == null) {
        break missingId;
      }

      id = R.id.sett_spin_desc;
      TextView settSpinDesc = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (settSpinDesc == null) {
        break missingId;
      }

      id = R.id.sett_spin_title;
      TextView settSpinTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (settSpinTitle == null) {
        break missingId;
      }

      return new SettingsViewSpinnerBinding(rootView, settSpinChosen, settSpinDesc, settSpinTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
