/*
 * Binds the camera content layout, whose root is a ConstraintLayout with no children exposed by
 * id, so the binding holds only that root. inflate creates the view and bind wraps it.
 */
package com.melvenex.qvkrfire.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.melvenex.app.R;

public final class ContentCameraBinding {
  @NonNull
  public final ConstraintLayout rootView;

  public ContentCameraBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentCameraBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentCameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.content_camera, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentCameraBinding bind(@NonNull View rootView) {
    // With no child lookups to do, bind checks only the root itself. A null argument throws
    // NullPointerException naming the parameter, and a root that is not a ConstraintLayout throws
    // ClassCastException at the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ContentCameraBinding((ConstraintLayout) rootView);
  }
}
