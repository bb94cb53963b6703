/*
 * Gives typed access to the views of the account_stuff layout, so callers can use its text fields,
 * buttons, containers and progress bar without looking up ids themselves. Either inflate overload
 * builds the tree from R.layout.account_stuff and passes its root to bind. bind finds each of the
 * 25 children by id in a fixed order and hands them, with the root, to the constructor. bind can
 * also be called on a tree inflated elsewhere, provided its root is a ConstraintLayout and every
 * id is present below it. After construction the object holds no other state, and each field keeps
 * the same view.
 */
package com.melvenex.qvkrfire.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.melvenex.app.R;

import androidx.viewbinding.ViewBindings;

/**
 * The class is final and every field is final, so a binding never switches to a different view
 * after it is built. The public constructor checks nothing, so only an instance made through bind
 * is known to match the layout.
 */
public final class AccountStuffBinding {

  @NonNull
  public final EditText accountAddressEditText;

  @NonNull
  public final EditText accountCityEditText;

  @NonNull
  public final TextView accountCountryCode;

  /**
   * Typed as TextView, matching the cast applied to this id in bind, so only TextView methods are
   * available on it.
   */
  @NonNull
  public final TextView accountCountrySpinner;

  @NonNull
  public final TextView accountDeleteAccount;

  @NonNull
  public final Button accountDeleteCancel;

  @NonNull
  public final Button accountDeleteConfirm;

  @NonNull
  public final LinearLayout accountDeleteLayout;

  @NonNull
  public final EditText accountDeletePassEditText;

  @NonNull
  public final EditText accountEmailEditText;

  @NonNull
  public final TextView accountGoogleText;

  @NonNull
  public final ProgressBar accountLoadingBar;

  @NonNull
  public final TextView accountLogout;

  @NonNull
  public final EditText accountNameEditText;

  @NonNull
  public final Button accountPassCancel;

  @NonNull
  public final Button accountPassConfirm;

  @NonNull
  public final EditText accountPassEditText;

  @NonNull
  public final LinearLayout accountPassLayout;

  @NonNull
  public final EditText accountPassNew;

  @NonNull
  public final EditText accountPassNewC;

  @NonNull
  public final TextView accountPassText;

  @NonNull
  public final EditText accountPhoneEditText;

  @NonNull
  public final LinearLayout accountPhoneLayout;

  @NonNull
  public final TextView accountTitleText;

  @NonNull
  public final TextView accountVerified;

  /**
   * The view passed to bind. The cast to ConstraintLayout happens only after all 25 lookups
   * succeed, so a missing child is reported before a wrong root type is.
   */
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Stores each argument as given, with no null or type checks. The order is positional and must
   * match the call at the end of bind. Nine parameters are EditText, for example, so swapping two
   * of them would still compile but attach the wrong view to a field.
   */
  public AccountStuffBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText accountAddressEditText, @NonNull EditText accountCityEditText,
      @NonNull TextView accountCountryCode, @NonNull TextView accountCountrySpinner,
      @NonNull TextView accountDeleteAccount, @NonNull Button accountDeleteCancel,
      @NonNull Button accountDeleteConfirm, @NonNull LinearLayout accountDeleteLayout,
      @NonNull EditText accountDeletePassEditText, @NonNull EditText accountEmailEditText,
      @NonNull TextView accountGoogleText, @NonNull ProgressBar accountLoadingBar,
      @NonNull TextView accountLogout, @NonNull EditText accountNameEditText,
      @NonNull Button accountPassCancel, @NonNull Button accountPassConfirm,
      @NonNull EditText accountPassEditText, @NonNull LinearLayout accountPassLayout,
      @NonNull EditText accountPassNew, @NonNull EditText accountPassNewC,
      @NonNull TextView accountPassText, @NonNull EditText accountPhoneEditText,
      @NonNull LinearLayout accountPhoneLayout, @NonNull TextView accountTitleText,
      @NonNull TextView accountVerified) {
    this.rootView = rootView;
    this.accountAddressEditText = accountAddressEditText;
    this.accountCityEditText = accountCityEditText;
    this.accountCountryCode = accountCountryCode;
    this.accountCountrySpinner = accountCountrySpinner;
    this.accountDeleteAccount = accountDeleteAccount;
    this.accountDeleteCancel = accountDeleteCancel;
    this.accountDeleteConfirm = accountDeleteConfirm;
    this.accountDeleteLayout = accountDeleteLayout;
    this.accountDeletePassEditText = accountDeletePassEditText;
    this.accountEmailEditText = accountEmailEditText;
    this.accountGoogleText = accountGoogleText;
    this.accountLoadingBar = accountLoadingBar;
    this.accountLogout = accountLogout;
    this.accountNameEditText = accountNameEditText;
    this.accountPassCancel = accountPassCancel;
    this.accountPassConfirm = accountPassConfirm;
    this.accountPassEditText = accountPassEditText;
    this.accountPassLayout = accountPassLayout;
    this.accountPassNew = accountPassNew;
    this.accountPassNewC = accountPassNewC;
    this.accountPassText = accountPassText;
    this.accountPhoneEditText = accountPhoneEditText;
    this.accountPhoneLayout = accountPhoneLayout;
    this.accountTitleText = accountTitleText;
    this.accountVerified = accountVerified;
  }

  /**
   * Returns the top of the bound tree, which is the view a caller attaches to a window or
   * container.
   */
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's layout attributes have no container to be resolved against, and the
   * view is returned unattached.
   */
  @NonNull
  public static AccountStuffBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountStuffBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false here, so the parent only supplies the root's layout params. Any
    // attaching is done by the explicit addView below, and bind runs on the root in both cases.
    View root = inflater.inflate(R.layout.account_stuff, parent, false);
    // When attachToParent is true, parent must be non-null because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountStuffBinding bind(@NonNull View rootView) {
    // Looks up every required child; the first missing one is reported by its resource name.
    int id;
    // Any failed lookup breaks out of this labeled block to the error code after it. Because id is
    // set before each lookup, after a break it still holds the id that was not found.
    missingId: {
      // The order of lookups decides which id is reported. If accountAddressEditText and
      // accountCityEditText were both absent, only the address id would appear in the exception.
      id = R.id.accountAddressEditText;
      // findChildViewById searches below rootView and returns null when no view has the id. The
      // cast then assumes that any view it finds is an EditText; a view of another class would
      // fail with a ClassCastException.
      EditText accountAddressEditText = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (accountAddressEditText == null) {
        break missingId;
      }

      id = R.id.accountCityEditText;
      EditText accountCityEditText = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (accountCityEditText == null) {
        break missingId;
      }

      id = R.id.accountCountryCode;
      TextView accountCountryCode = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (accountCountryCode == null) {
        break missingId;
      }

      id = R.id.accountCountrySpinner;
      TextView accountCountrySpinner = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (accountCountrySpinner == null) {
        break missingId;
      }

      id = R.id.accountDeleteAccount;
      TextView accountDeleteAccount = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (accountDeleteAccount == null) {
        break missingId;
      }

      id = R.id.accountDeleteCancel;
      Button accountDeleteCancel = (Button) ViewBindings.findChildViewById(rootView, id);
      if (accountDeleteCancel == null) {
        break missingId;
      }

      id = R.id.accountDeleteConfirm;
      Button accountDeleteConfirm = (Button) ViewBindings.findChildViewById(rootView, id);
      if (accountDeleteConfirm == null) {
        break missingId;
      }

      id = R.id.accountDeleteLayout;
      LinearLayout accountDeleteLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (accountDeleteLayout == null) {
        break missingId;
      }

      id = R.id.accountDeletePassEditText;
      EditText accountDeletePassEditText = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (accountDeletePassEditText == null) {
        break missingId;
      }

      id = R.id.accountEmailEditText;
      EditText accountEmailEditText = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (accountEmailEditText == null) {
        break missingId;
      }

      id = R.id.accountGoogleText;
      TextView accountGoogleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (accountGoogleText == null) {
        break missingId;
      }

      id = R.id.accountLoadingBar;
      ProgressBar accountLoadingBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (accountLoadingBar == null) {
        break missingId;
      }

      id = R.id.accountLogout;
      TextView accountLogout = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (accountLogout == null) {
        break missingId;
      }

      id = R.id.accountNameEditText;
      EditText accountNameEditText = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (accountNameEditText == null) {
        break missingId;
      }

      id = R.id.accountPassCancel;
      Button accountPassCancel = (Button) ViewBindings.findChildViewById(rootView, id);
      if (accountPassCancel == null) {
        break missingId;
      }

      id = R.id.accountPassConfirm;
      Button accountPassConfirm = (Button) ViewBindings.findChildViewById(rootView, id);
      if (accountPassConfirm == null) {
        break missingId;
      }

      id = R.id.accountPassEditText;
      EditText accountPassEditText = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (accountPassEditText == null) {
        break missingId;
      }

      id = R.id.accountPassLayout;
      LinearLayout accountPassLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (accountPassLayout == null) {
        break missingId;
      }

      id = R.id.accountPassNew;
      EditText accountPassNew = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (accountPassNew == null) {
        break missingId;
      }

      id = R.id.accountPassNewC;
      EditText accountPassNewC = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (accountPassNewC == null) {
        break missingId;
      }

      id = R.id.accountPassText;
      TextView accountPassText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (accountPassText == null) {
        break missingId;
      }

      id = R.id.accountPhoneEditText;
      EditText accountPhoneEditText = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (accountPhoneEditText == null) {
        break missingId;
      }

      id = R.id.accountPhoneLayout;
      LinearLayout accountPhoneLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (accountPhoneLayout == null) {
        break missingId;
      }

      id = R.id.accountTitleText;
      TextView accountTitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (accountTitleText == null) {
        break missingId;
      }

      // This id is account_verified, while the field is accountVerified. A change to the id in the
      // layout must be matched here.
      id = R.id.account_verified;
      TextView accountVerified = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (accountVerified == null) {
        break missingId;
      }

      // Reached only after all 25 lookups have found a view.
      return new AccountStuffBinding((ConstraintLayout) rootView, accountAddressEditText,
          accountCityEditText, accountCountryCode, accountCountrySpinner, accountDeleteAccount,
          accountDeleteCancel, accountDeleteConfirm, accountDeleteLayout, accountDeletePassEditText,
          accountEmailEditText, accountGoogleText, accountLoadingBar, accountLogout,
          accountNameEditText, accountPassCancel, accountPassConfirm, accountPassEditText,
          accountPassLayout, accountPassNew, accountPassNewC, accountPassText, accountPhoneEditText,
          accountPhoneLayout, accountTitleText, accountVerified);
    }
    // getResourceName turns the numeric id into its package:type/name string, so the message names
    // the view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    // No binding is returned on this path. A caller that wants to handle a missing view has to
    // catch NullPointerException.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
