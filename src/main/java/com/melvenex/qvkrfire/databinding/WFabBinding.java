/*
 * Binds the w_fab layout: three ImageViews placed left, right and top, and one TextView. inflate
 * puts those views directly into the supplied parent and binds the parent, so the binding's root
 * is the caller's container. bind used alone accepts any view whose children carry the four ids.
 */
package com.melvenex.qvkrfire.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvenex.app.R;

import androidx.viewbinding.ViewBindings;

public final class WFabBinding {
  public final View rootView;

  public final ImageView WFABImageLeft;

  public final ImageView WFABImageRight;

  public final ImageView WFABImageTop;

  public final TextView WFABText;

  /**
   * Stores what it is given unchecked, so a direct caller that passes null gets null fields; bind
   * never does.
   */
  public WFabBinding(View rootView, ImageView WFABImageLeft,
      ImageView WFABImageRight, ImageView WFABImageTop,
      TextView WFABText) {
    this.rootView = rootView;
    this.WFABImageLeft = WFABImageLeft;
    this.WFABImageRight = WFABImageRight;
    this.WFABImageTop = WFABImageTop;
    this.WFABText = WFABText;
  }

  public View getRoot() {
    return rootView;
  }

  public static WFabBinding inflate(LayoutInflater inflater, ViewGroup parent) {
    // The parent is mandatory because inflate(layout, parent) attaches into it and returns it, and
    // that container is what bind searches.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.w_fab, parent);
    return bind(parent);
  }

  public static WFabBinding bind(View rootView) {
    // Looks up every child view; the first missing one ends up in the exception below.
    int id;
    missingId: {
      id = R.id.WFAB_image_left;
      ImageView WFABImageLeft = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (WFABImageLeft == null) {
        break missingId;
      }

      id = R.id.WFAB_image_right;
      ImageView WFABImageRight = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (WFABImageRight == null) {
        break missingId;
      }

      id = R.id.WFAB_image_top;
      ImageView WFABImageTop = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (WFABImageTop == null) {
        break missingId;
      }

      id = R.id.WFAB_text;
      TextView WFABText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (WFABText == null) {
        break missingId;
      }

      return new WFabBinding(rootView, WFABImageLeft, WFABImageRight, WFABImageTop, WFABText);
    }
    // The message uses the resource name of the id held when the block was left. For example, it
    // ends in "id/WFAB_image_right" when the right image is the first missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
