/*
 * Binds the activity_camera layout to typed fields: a camera PreviewView, capture, flash and
 * settings buttons, a compass image with its needle, a focus frame, a text label, a card, a
 * guideline container with two guidelines, a toolbar and two untyped views. inflate builds the
 * tree from R.layout.activity_camera and passes its root to bind. bind reuses the LinearLayout
 * root as background, then resolves 16 children by id in a fixed order and throws on the first one
 * it cannot find. The resulting object only holds these references and changes none of the views.
 */
package com.melvenex.qvkrfire.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.camera.view.PreviewView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.melvenex.app.R;

import androidx.viewbinding.ViewBindings;

/**
 * Unlike the other bindings here, the root and background are a LinearLayout, so code that expects
 * a CoordinatorLayout root cannot use this binding.
 */
public final class ActivityCameraBinding {

  @NonNull
  public final LinearLayout background;

  /**
   * Declared as plain View, so bind accepts a view of any class under this id, and callers get
   * only View methods.
   */
  @NonNull
  public final View camBlinker;

  @NonNull
  public final ImageButton camCaptureBut;

  @NonNull
  public final ImageView camCompass;

  @NonNull
  public final ImageView camCompassNeedle;

  @NonNull
  public final FloatingActionButton camFlashBut;

  @NonNull
  public final FrameLayout camFocusFrame;

  /**
   * A CameraX PreviewView. The binding only holds the reference and does not connect any camera
   * use case to it.
   */
  @NonNull
  public final PreviewView camPreView;

  @NonNull
  public final FloatingActionButton camSettBut;

  @NonNull
  public final TextView camText;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final ConstraintLayout guideLineLayout;

  /**
   * Guideline is a View subclass, so the two guidelines are found and checked the same way as the
   * visible children.
   */
  @NonNull
  public final Guideline guideline1;

  @NonNull
  public final Guideline guideline2;

  /**
   * A ConstraintLayout in this layout, whereas the mainCard field in the account and alert
   * bindings is a NestedScrollView. Code shared across these screens cannot treat mainCard as one
   * type.
   */
  @NonNull
  public final ConstraintLayout mainCard;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final View view3;

  @NonNull
  public final LinearLayout rootView;

  /**
   * Arguments are stored as given with no checks. Both ImageView parameters and both
   * FloatingActionButton parameters are adjacent, so swapping one pair would compile and silently
   * attach the wrong views.
   */
  public ActivityCameraBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout background, @NonNull View camBlinker,
      @NonNull ImageButton camCaptureBut, @NonNull ImageView camCompass,
      @NonNull ImageView camCompassNeedle, @NonNull FloatingActionButton camFlashBut,
      @NonNull FrameLayout camFocusFrame, @NonNull PreviewView camPreView,
      @NonNull FloatingActionButton camSettBut, @NonNull TextView camText,
      @NonNull CardView cardView, @NonNull ConstraintLayout guideLineLayout,
      @NonNull Guideline guideline1, @NonNull Guideline guideline2,
      @NonNull ConstraintLayout mainCard, @NonNull Toolbar toolbar, @NonNull View view3) {
    this.rootView = rootView;
    this.background = background;
    this.camBlinker = camBlinker;
    this.camCaptureBut = camCaptureBut;
    this.camCompass = camCompass;
    this.camCompassNeedle = camCompassNeedle;
    this.camFlashBut = camFlashBut;
    this.camFocusFrame = camFocusFrame;
    this.camPreView = camPreView;
    this.camSettBut = camSettBut;
    this.camText = camText;
    this.cardView = cardView;
    this.guideLineLayout = guideLineLayout;
    this.guideline1 = guideline1;
    this.guideline2 = guideline2;
    this.mainCard = mainCard;
    this.toolbar = toolbar;
    this.view3 = view3;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCameraBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false to the inflater, so a non-null parent only provides layout params. Attaching is
    // done by addView when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_camera, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCameraBinding bind(@NonNull View rootView) {
    // Looks up every required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // Assigned before any id is set. If the root is not a LinearLayout, a ClassCastException is
      // thrown here, before any child is checked.
      LinearLayout background = (LinearLayout) rootView;

      id = R.id.camBlinker;
      // No cast is applied, so only the presence of the id is checked, not the class of the view.
      View camBlinker = ViewBindings.findChildViewById(rootView, id);
      if (camBlinker == null) {
        break missingId;
      }

      id = R.id.camCaptureBut;
      ImageButton camCaptureBut = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (camCaptureBut == null) {
        break missingId;
      }

      id = R.id.camCompass;
      ImageView camCompass = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (camCompass == null) {
        break missingId;
      }

      id = R.id.camCompassNeedle;
      ImageView camCompassNeedle = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (camCompassNeedle == null) {
        break missingId;
      }

      id = R.id.camFlashBut;
      FloatingActionButton camFlashBut = (FloatingActionButton) ViewBindings.findChildViewById(rootView, id);
      if (camFlashBut == null) {
        break missingId;
      }

      id = R.id.camFocusFrame;
      FrameLayout camFocusFrame = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (camFocusFrame == null) {
        break missingId;
      }

      id = R.id.camPreView;
      PreviewView camPreView = (PreviewView) ViewBindings.findChildViewById(rootView, id);
      if (camPreView == null) {
        break missingId;
      }

      id = R.id.camSettBut;
      FloatingActionButton camSettBut = (FloatingActionButton) ViewBindings.findChildViewById(rootView, id);
      if (camSettBut == null) {
        break missingId;
      }

      id = R.id.camText;
      TextView camText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (camText == null) {
        break missingId;
      }

      id = R.id.cardView;
      CardView cardView = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.guideLineLayout;
      ConstraintLayout guideLineLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (guideLineLayout == null) {
        break missingId;
      }

      id = R.id.guideline1;
      // The found view must actually be a Guideline, or the cast fails. Any view that carries the
      // id but is of a different class causes this.
      Guideline guideline1 = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guideline1 == null) {
        break missingId;
      }

      id = R.id.guideline2;
      Guideline guideline2 = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guideline2 == null) {
        break missingId;
      }

      id = R.id.mainCard;
      // Cast to ConstraintLayout, which must match the type declared for mainCard in this layout.
      ConstraintLayout mainCard = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (mainCard == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.view3;
      // Like camBlinker, only the presence of this id is checked.
      View view3 = ViewBindings.findChildViewById(rootView, id);
      if (view3 == null) {
        break missingId;
      }

      // Reached only after all 16 lookups succeed. The root is cast again here and stored as
      // rootView, the same object already held in background.
      return new ActivityCameraBinding((LinearLayout) rootView, background, camBlinker,
          camCaptureBut, camCompass, camCompassNeedle, camFlashBut, camFocusFrame, camPreView,
          camSettBut, camText, cardView, guideLineLayout, guideline1, guideline2, mainCard, toolbar,
          view3);
    }
    // id holds the id that failed, and getResourceName turns it into a readable name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
