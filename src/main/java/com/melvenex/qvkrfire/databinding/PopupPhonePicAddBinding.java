/*
 * Wraps the views of the popup_phone_pic_add layout, whose root is a LinearLayout, in one object
 * with a typed field for each of seven child views. inflate inflates the layout, optionally adds
 * it to a parent, and passes the root to bind. bind finds the children in a fixed order and throws
 * on the first one that is missing, so it only returns a binding when every field can be filled.
 */
package com.melvenex.qvkrfire.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.melvenex.app.R;

import androidx.viewbinding.ViewBindings;

public final class PopupPhonePicAddBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final Button ppaddCancel;

  @NonNull
  public final Button ppaddConfirm;

  @NonNull
  public final TextView ppaddCountryCode;

  @NonNull
  public final EditText ppaddPhone;

  @NonNull
  public final LinearLayout ppaddPhoneLayout;

  @NonNull
  public final TextView ppaddTitle;

  public PopupPhonePicAddBinding(@NonNull LinearLayout rootView, @NonNull View divider,
      @NonNull Button ppaddCancel, @NonNull Button ppaddConfirm,
      @NonNull TextView ppaddCountryCode, @NonNull EditText ppaddPhone,
      @NonNull LinearLayout ppaddPhoneLayout, @NonNull TextView ppaddTitle) {
    this.rootView = rootView;
    this.divider = divider;
    this.ppaddCancel = ppaddCancel;
    this.ppaddConfirm = ppaddConfirm;
    this.ppaddCountryCode = ppaddCountryCode;
    this.ppaddPhone = ppaddPhone;
    this.ppaddPhoneLayout = ppaddPhoneLayout;
    this.ppaddTitle = ppaddTitle;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupPhonePicAddBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated detached and without parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupPhonePicAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, and addView below attaches the root when asked, so bind always
    // receives the popup_phone_pic_add root.
    View root = inflater.inflate(R.layout.popup_phone_pic_add, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupPhonePicAddBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // A break from any failed lookup skips the constructor and lands on the throw after the block.
    missingId: {
      // divider is kept as a plain View, so no cast is needed and this lookup fails only when the
      // id is absent.
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.ppadd_Cancel;
      Button ppaddCancel = (Button) ViewBindings.findChildViewById(rootView, id);
      if (ppaddCancel == null) {
        break missingId;
      }

      id = R.id.ppadd_Confirm;
      Button ppaddConfirm = (Button) ViewBindings.findChildViewById(rootView, id);
      if (ppaddConfirm == null) {
        break missingId;
      }

      id = R.id.ppadd_CountryCode;
      TextView ppaddCountryCode = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (ppaddCountryCode == null) {
        break missingId;
      }

      id = R.id.ppadd_Phone;
      EditText ppaddPhone = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (ppaddPhone == null) {
        break missingId;
      }

      id = R.id.ppadd_PhoneLayout;
      // ppadd_PhoneLayout is a LinearLayout of its own inside the root, so it must be found by id
      // like any other child.
      LinearLayout ppaddPhoneLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (ppaddPhoneLayout == null) {
        break missingId;
      }

      id = R.id.ppadd_Title;
      TextView ppaddTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (ppaddTitle == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout, otherwise ClassCastException is thrown.
      return new PopupPhonePicAddBinding((LinearLayout) rootView, divider, ppaddCancel,
          ppaddConfirm, ppaddCountryCode, ppaddPhone, ppaddPhoneLayout, ppaddTitle);
    }
    // id is the last one assigned, which is the lookup that returned null, so the exception names
    // exactly that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
