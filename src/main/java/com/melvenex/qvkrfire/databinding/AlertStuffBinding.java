/*
 * Wraps an inflated alert layout whose root is a LinearLayout and holds typed references to twenty
 * of its child views, found by id: layout rows, their text views, two Buttons and one ImageButton.
 * Callers get an instance in one of two ways. They can call inflate, which builds the view tree
 * and hands the new root to bind, or they can call bind on a root they already have. bind resolves
 * every child once and stores it in a final field. The object therefore keeps the references found
 * at bind time and never looks them up again.
 */
package com.melvenex.qvkrfire.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.melvenex.app.R;

import androidx.viewbinding.ViewBindings;

/**
 * Holds no logic beyond lookup. Each field is set exactly once, in the constructor, and each
 * instance is tied to the single view tree it was bound to.
 */
public final class AlertStuffBinding {
  /**
   * The view passed to bind, cast to LinearLayout. getRoot returns this same reference.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Button alertAppMapBut;

  @NonNull
  public final LinearLayout alertDateLayout;

  @NonNull
  public final TextView alertDateText;

  @NonNull
  public final LinearLayout alertFromLayout;

  @NonNull
  public final TextView alertFromText;

  @NonNull
  public final LinearLayout alertImpLayout;

  @NonNull
  public final TextView alertImpText;

  @NonNull
  public final Button alertLocBut;

  @NonNull
  public final LinearLayout alertLocLayout;

  @NonNull
  public final TextView alertLocText;

  @NonNull
  public final LinearLayout alertMesLayout;

  @NonNull
  public final TextView alertMesText;

  @NonNull
  public final LinearLayout alertParticipantsLayout;

  @NonNull
  public final ImageButton alertParticipantsListBut;

  @NonNull
  public final TextView alertParticipantsText;

  @NonNull
  public final LinearLayout alertSmsLayout;

  @NonNull
  public final TextView alertSmsText;

  @NonNull
  public final TextView alertTitleText;

  @NonNull
  public final LinearLayout alertTypeLayout;

  @NonNull
  public final TextView alertTypeText;

  /**
   * Stores the given views without checking them. Only bind guarantees that each argument was
   * actually found, so anyone calling this constructor directly must supply non-null views
   * themselves.
   */
  public AlertStuffBinding(@NonNull LinearLayout rootView, @NonNull Button alertAppMapBut,
      @NonNull LinearLayout alertDateLayout, @NonNull TextView alertDateText,
      @NonNull LinearLayout alertFromLayout, @NonNull TextView alertFromText,
      @NonNull LinearLayout alertImpLayout, @NonNull TextView alertImpText,
      @NonNull Button alertLocBut, @NonNull LinearLayout alertLocLayout,
      @NonNull TextView alertLocText, @NonNull LinearLayout alertMesLayout,
      @NonNull TextView alertMesText, @NonNull LinearLayout alertParticipantsLayout,
      @NonNull ImageButton alertParticipantsListBut, @NonNull TextView alertParticipantsText,
      @NonNull LinearLayout alertSmsLayout, @NonNull TextView alertSmsText,
      @NonNull TextView alertTitleText, @NonNull LinearLayout alertTypeLayout,
      @NonNull TextView alertTypeText) {
    this.rootView = rootView;
    this.alertAppMapBut = alertAppMapBut;
    this.alertDateLayout = alertDateLayout;
    this.alertDateText = alertDateText;
    this.alertFromLayout = alertFromLayout;
    this.alertFromText = alertFromText;
    this.alertImpLayout = alertImpLayout;
    this.alertImpText = alertImpText;
    this.alertLocBut = alertLocBut;
    this.alertLocLayout = alertLocLayout;
    this.alertLocText = alertLocText;
    this.alertMesLayout = alertMesLayout;
    this.alertMesText = alertMesText;
    this.alertParticipantsLayout = alertParticipantsLayout;
    this.alertParticipantsListBut = alertParticipantsListBut;
    this.alertParticipantsText = alertParticipantsText;
    this.alertSmsLayout = alertSmsLayout;
    this.alertSmsText = alertSmsText;
    this.alertTitleText = alertTitleText;
    this.alertTypeLayout = alertTypeLayout;
    this.alertTypeText = alertTypeText;
  }

  /**
   * Returns the root the children were looked up under, typed as LinearLayout rather than plain
   * View.
   */
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and stays detached
   * until the caller adds it.
   */
  @NonNull
  public static AlertStuffBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlertStuffBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params suited to
    // parent while leaving the view unattached. Attaching happens only below, on request, so bind
    // always receives the inflated root itself rather than the parent.
    View root = inflater.inflate(R.layout.alert_stuff, parent, false);
    // attachToParent true needs a non-null parent; otherwise addView is called on null and throws
    // a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each required child by id in a fixed order and stops at the first one that is absent.
   * It never returns a partially filled binding.
   */
  @NonNull
  public static AlertStuffBinding bind(@NonNull View rootView) {
    int id;
    // Every failed lookup breaks out of this block with id still holding the id that was just
    // searched, so the code after the block reports exactly that view. Reaching the return means
    // all twenty were found. For example, if alertAppMapBut and alertDateLayout are present but
    // alertDateText is not, the third break fires, the error names alertDateText, and the later
    // ids are never checked.
    missingId: {
      id = R.id.alertAppMapBut;
      // Each cast assumes the layout declares the view with that type. A view of another type
      // under the same id throws ClassCastException here instead of the missing-view error.
      Button alertAppMapBut = (Button) ViewBindings.findChildViewById(rootView, id);
      if (alertAppMapBut == null) {
        break missingId;
      }

      id = R.id.alertDateLayout;
      LinearLayout alertDateLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (alertDateLayout == null) {
        break missingId;
      }

      id = R.id.alertDateText;
      TextView alertDateText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (alertDateText == null) {
        break missingId;
      }

      id = R.id.alertFromLayout;
      LinearLayout alertFromLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (alertFromLayout == null) {
        break missingId;
      }

      id = R.id.alertFromText;
      TextView alertFromText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (alertFromText == null) {
        break missingId;
      }

      id = R.id.alertImpLayout;
      LinearLayout alertImpLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (alertImpLayout == null) {
        break missingId;
      }

      id = R.id.alertImpText;
      TextView alertImpText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (alertImpText == null) {
        break missingId;
      }

      id = R.id.alertLocBut;
      Button alertLocBut = (Button) ViewBindings.findChildViewById(rootView, id);
      if (alertLocBut == null) {
        break missingId;
      }

      id = R.id.alertLocLayout;
      LinearLayout alertLocLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (alertLocLayout == null) {
        break missingId;
      }

      id = R.id.alertLocText;
      TextView alertLocText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (alertLocText == null) {
        break missingId;
      }

      id = R.id.alertMesLayout;
      LinearLayout alertMesLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (alertMesLayout == null) {
        break missingId;
      }

      id = R.id.alertMesText;
      TextView alertMesText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (alertMesText == null) {
        break missingId;
      }

      id = R.id.alertParticipantsLayout;
      LinearLayout alertParticipantsLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (alertParticipantsLayout == null) {
        break missingId;
      }

      id = R.id.alertParticipantsListBut;
      ImageButton alertParticipantsListBut = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (alertParticipantsListBut == null) {
        break missingId;
      }

      id = R.id.alertParticipantsText;
      TextView alertParticipantsText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (alertParticipantsText == null) {
        break missingId;
      }

      id = R.id.alertSmsLayout;
      LinearLayout alertSmsLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (alertSmsLayout == null) {
        break missingId;
      }

      id = R.id.alertSmsText;
      TextView alertSmsText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (alertSmsText == null) {
        break missingId;
      }

      id = R.id.alertTitleText;
      TextView alertTitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (alertTitleText == null) {
        break missingId;
      }

      id = R.id.alertTypeLayout;
      LinearLayout alertTypeLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (alertTypeLayout == null) {
        break missingId;
      }

      id = R.id.alertTypeText;
      TextView alertTypeText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (alertTypeText == null) {
        break missingId;
      }

      // The root cast likewise throws ClassCastException if the view given to bind is not a
      // LinearLayout, even when every child was found.
      return new AlertStuffBinding((LinearLayout) rootView, alertAppMapBut, alertDateLayout,
          alertDateText, alertFromLayout, alertFromText, alertImpLayout, alertImpText, alertLocBut,
          alertLocLayout, alertLocText, alertMesLayout, alertMesText, alertParticipantsLayout,
          alertParticipantsListBut, alertParticipantsText, alertSmsLayout, alertSmsText,
          alertTitleText, alertTypeLayout, alertTypeText);
    }
    // getResourceName turns the numeric id into its package:type/entry name so the message is
    // readable. Only the first missing view is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
