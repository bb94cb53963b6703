/*
 * Wraps the popup_station_setting layout, a LinearLayout with a done button, a title and a
 * SwitchCompat, in one object with a typed field for each. inflate inflates the layout and calls
 * bind, which looks up the three children in order and either returns the binding or throws naming
 * the first missing id.
 */
package com.melvenex.qvkrfire.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;

import com.melvenex.app.R;

import androidx.viewbinding.ViewBindings;

public final class PopupStationSettingBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Button ssDone;

  @NonNull
  public final TextView ssTitle;

  @NonNull
  public final SwitchCompat switch1;

  public PopupStationSettingBinding(@NonNull LinearLayout rootView, @NonNull Button ssDone,
      @NonNull TextView ssTitle, @NonNull SwitchCompat switch1) {
    this.rootView = rootView;
    this.ssDone = ssDone;
    this.ssTitle = ssTitle;
    this.switch1 = switch1;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupStationSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root detached and without parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupStationSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so that the returned view is the popup_station_setting root that bind
    // expects; addView attaches it when asked.
    View root = inflater.inflate(R.layout.popup_station_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupStationSettingBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    missingId: {
      // Checked first, so a missing ss_Done is reported even if the later views are also absent.
      id = R.id.ss_Done;
      Button ssDone = (Button) ViewBindings.findChildViewById(rootView, id);
      if (ssDone == null) {
        break missingId;
      }

      id = R.id.ss_Title;
      TextView ssTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (ssTitle == null) {
        break missingId;
      }

      id = R.id.switch1;
      // The view under switch1 must be a SwitchCompat, otherwise the cast throws
      // ClassCastException rather than reaching the missing-view exception.
      SwitchCompat switch1 = (SwitchCompat) ViewBindings.findChildViewById(rootView, id);
      if (switch1 == null) {
        break missingId;
      }

      // Reached only when all three lookups succeed; the root must also be a LinearLayout.
      return new PopupStationSettingBinding((LinearLayout) rootView, ssDone, ssTitle, switch1);
    }
    // id is the lookup that returned null; its resource name goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
