/*
 * Binds popup_login_detail, whose LinearLayout root also serves as the popupLoginDetailAll field,
 * plus one TextView found by id. With only one lookup, bind skips the labeled-block pattern used
 * in the sibling bindings and throws directly when the text view is missing.
 */
package com.melvenex.qvkrfire.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.melvenex.app.R;

import androidx.viewbinding.ViewBindings;

public final class PopupLoginDetailBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * The same object as rootView; bind fills both fields from the single root cast.
   */
  @NonNull
  public final LinearLayout popupLoginDetailAll;

  @NonNull
  public final TextView popupLoginDetailText;

  public PopupLoginDetailBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout popupLoginDetailAll, @NonNull TextView popupLoginDetailText) {
    this.rootView = rootView;
    this.popupLoginDetailAll = popupLoginDetailAll;
    this.popupLoginDetailText = popupLoginDetailText;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupLoginDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the caller must attach getRoot and the root gets no parent
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupLoginDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.popup_login_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupLoginDetailBinding bind(@NonNull View rootView) {
    // The root layout itself is the popupLoginDetailAll view.
    LinearLayout popupLoginDetailAll = (LinearLayout) rootView;

    // The single required lookup. The numeric id is turned into a resource name only on failure,
    // for the exception message.
    int id = R.id.popup_login_detail_text;
    TextView popupLoginDetailText = (TextView) ViewBindings.findChildViewById(rootView, id);
    if (popupLoginDetailText == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // Both LinearLayout arguments are the same view, so a change made through either field affects
    // the same layout.
    return new PopupLoginDetailBinding((LinearLayout) rootView, popupLoginDetailAll,
        popupLoginDetailText);
  }
}
