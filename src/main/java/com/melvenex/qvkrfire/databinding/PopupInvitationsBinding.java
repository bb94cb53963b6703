/*
 * Binds the popup_invitations layout: a ListView with a header text, a ProgressBar, a title, a
 * cancel button and a LinearLayout, all under a ConstraintLayout root. inflate builds the tree and
 * passes it to bind, which resolves six child ids in order. bind throws NullPointerException
 * naming the first id it cannot find. Only a fully resolved set reaches the constructor, so every
 * field of a returned instance is non-null.
 */
package com.melvenex.qvkrfire.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.melvenex.app.R;

import androidx.viewbinding.ViewBindings;

public final class PopupInvitationsBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final Button siCancel;

  @NonNull
  public final ListView siList;

  @NonNull
  public final TextView siListHeaderText;

  @NonNull
  public final ProgressBar siLoadingBar;

  @NonNull
  public final TextView siTitle;

  /**
   * No null checks here. An instance built directly, rather than through bind, carries whatever
   * values were passed.
   */
  public PopupInvitationsBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout linearLayout, @NonNull Button siCancel, @NonNull ListView siList,
      @NonNull TextView siListHeaderText, @NonNull ProgressBar siLoadingBar,
      @NonNull TextView siTitle) {
    this.rootView = rootView;
    this.linearLayout = linearLayout;
    this.siCancel = siCancel;
    this.siList = siList;
    this.siListHeaderText = siListHeaderText;
    this.siLoadingBar = siLoadingBar;
    this.siTitle = siTitle;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupInvitationsBinding inflate(@NonNull LayoutInflater inflater) {
    // Short form for callers that attach getRoot themselves. The view is inflated without parent
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupInvitationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false so the addView below is the only attach. A true flag with a
    // null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.popup_invitations, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupInvitationsBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out with id set to the missing view's id. The ids, with mixed
    // casing such as si_Cancel and si_list, must match the layout exactly, or the lookup returns
    // null and bind throws.
    missingId: {
      id = R.id.linearLayout;
      LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.si_Cancel;
      Button siCancel = (Button) ViewBindings.findChildViewById(rootView, id);
      if (siCancel == null) {
        break missingId;
      }

      id = R.id.si_list;
      ListView siList = (ListView) ViewBindings.findChildViewById(rootView, id);
      if (siList == null) {
        break missingId;
      }

      id = R.id.si_ListHeaderText;
      TextView siListHeaderText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (siListHeaderText == null) {
        break missingId;
      }

      id = R.id.si_loadingBar;
      ProgressBar siLoadingBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (siLoadingBar == null) {
        break missingId;
      }

      id = R.id.si_Title;
      TextView siTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (siTitle == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a ConstraintLayout; otherwise it throws
      // ClassCastException after all six lookups have succeeded.
      return new PopupInvitationsBinding((ConstraintLayout) rootView, linearLayout, siCancel,
          siList, siListHeaderText, siLoadingBar, siTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
