/*
 * Binds popup_marker_add, whose LinearLayout root holds a ScrollView, two EditTexts for
 * description and position, and a photo area made of a ConstraintLayout with two ImageViews. It
 * also holds a type row with a TextView and an ImageButton, plus cancel and confirm buttons.
 * inflate builds the tree and calls bind, which looks up twelve ids in the order written and stops
 * at the first lookup that returns null. It then throws NullPointerException with that id's
 * resource name. A returned binding therefore has all thirteen fields set, the root included.
 */
package com.melvenex.qvkrfire.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.melvenex.app.R;

import androidx.viewbinding.ViewBindings;

public final class PopupMarkerAddBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Button cancelBut;

  @NonNull
  public final Button confirmBut;

  @NonNull
  public final EditText descriptionEdit;

  /**
   * photoLayout and the two ImageViews below are separate references. bind finds each one under
   * the root by id, not inside photoLayout, so an ImageView moved elsewhere in the layout still
   * binds as long as its id is kept.
   */
  @NonNull
  public final ConstraintLayout photoLayout;

  @NonNull
  public final ImageView photoLayoutEdit;

  @NonNull
  public final ImageView photoLayoutPhoto;

  @NonNull
  public final LinearLayout posLayout;

  /**
   * An EditText, not a TextView. The cast in bind must match the layout element's type, or it
   * throws ClassCastException.
   */
  @NonNull
  public final EditText posText;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final LinearLayout typeLayout;

  @NonNull
  public final ImageButton typeSelectBut;

  @NonNull
  public final TextView typeText;

  /**
   * The arguments are positional and several types repeat: two Buttons, two EditTexts, two
   * ImageViews and, with the root, three LinearLayouts. Swapping two of the same type still
   * compiles and silently binds the wrong views, so this order must stay in step with the call in
   * bind.
   */
  public PopupMarkerAddBinding(@NonNull LinearLayout rootView, @NonNull Button cancelBut,
      @NonNull Button confirmBut, @NonNull EditText descriptionEdit,
      @NonNull ConstraintLayout photoLayout, @NonNull ImageView photoLayoutEdit,
      @NonNull ImageView photoLayoutPhoto, @NonNull LinearLayout posLayout,
      @NonNull EditText posText, @NonNull ScrollView scrollView,
      @NonNull LinearLayout typeLayout, @NonNull ImageButton typeSelectBut,
      @NonNull TextView typeText) {
    this.rootView = rootView;
    this.cancelBut = cancelBut;
    this.confirmBut = confirmBut;
    this.descriptionEdit = descriptionEdit;
    this.photoLayout = photoLayout;
    this.photoLayoutEdit = photoLayoutEdit;
    this.photoLayoutPhoto = photoLayoutPhoto;
    this.posLayout = posLayout;
    this.posText = posText;
    this.scrollView = scrollView;
    this.typeLayout = typeLayout;
    this.typeSelectBut = typeSelectBut;
    this.typeText = typeText;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupMarkerAddBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the caller must attach getRoot and the root gets no parent
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupMarkerAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself; the explicit addView does. parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.popup_marker_add, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupMarkerAddBinding bind(@NonNull View rootView) {
    int id;
    // Every failed lookup jumps past the return with id still set. For example, if posText is
    // missing, id stays R.id.posText, the results of the seven earlier lookups are dropped, and
    // scrollView, typeLayout, typeSelectBut and typeText are never looked up.
    missingId: {
      id = R.id.cancelBut;
      Button cancelBut = (Button) ViewBindings.findChildViewById(rootView, id);
      if (cancelBut == null) {
        break missingId;
      }

      id = R.id.confirmBut;
      Button confirmBut = (Button) ViewBindings.findChildViewById(rootView, id);
      if (confirmBut == null) {
        break missingId;
      }

      id = R.id.descriptionEdit;
      EditText descriptionEdit = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (descriptionEdit == null) {
        break missingId;
      }

      id = R.id.photoLayout;
      ConstraintLayout photoLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (photoLayout == null) {
        break missingId;
      }

      id = R.id.photoLayoutEdit;
      ImageView photoLayoutEdit = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (photoLayoutEdit == null) {
        break missingId;
      }

      id = R.id.photoLayoutPhoto;
      ImageView photoLayoutPhoto = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (photoLayoutPhoto == null) {
        break missingId;
      }

      id = R.id.posLayout;
      LinearLayout posLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (posLayout == null) {
        break missingId;
      }

      id = R.id.posText;
      EditText posText = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (posText == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = (ScrollView) ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.typeLayout;
      LinearLayout typeLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (typeLayout == null) {
        break missingId;
      }

      id = R.id.typeSelectBut;
      ImageButton typeSelectBut = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (typeSelectBut == null) {
        break missingId;
      }

      id = R.id.typeText;
      TextView typeText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (typeText == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeed. The root cast throws ClassCastException if
      // the layout's top element is not a LinearLayout.
      return new PopupMarkerAddBinding((LinearLayout) rootView, cancelBut, confirmBut,
          descriptionEdit, photoLayout, photoLayoutEdit, photoLayoutPhoto, posLayout, posText,
          scrollView, typeLayout, typeSelectBut, typeText);
    }
    // Converts the failing numeric id into its "package:id/name" form so the exception names the
    // missing view rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
