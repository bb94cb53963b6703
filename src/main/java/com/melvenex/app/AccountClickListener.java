/*
 * Handles taps on the account screen's buttons, with the action code given at construction
 * choosing the flow. The password change checks three fields, disables the form and
 * reauthenticates with the user's email and current password, handing the result to
 * CompletionHandler together with the new password. Account deletion checks its one field and
 * shows a confirmation popup whose two callbacks are a PopupCallbackDispatcher carrying the
 * password and an AccountActionListener with code 3. The remaining codes ask for logout
 * confirmation, or swap prompt text views for their forms and back, clearing fields as they go.
 */
package com.melvenex.app;

import android.view.HapticFeedbackConstants;
import android.view.View;

import com.google.android.gms.common.internal.Preconditions;

import com.google.firebase.auth.EmailAuthCredential;

public final class AccountClickListener implements View.OnClickListener {
    private final AccountActivity activity;
    private final int action;

    public AccountClickListener(AccountActivity activity, final int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Codes: 0 submits the password change, 1 asks to log out, 2 and 3 show and hide the
        // delete form, 4 submits deletion, 5 shows the password form and any other code hides it.
        switch (action) {
            case 0:
                view.performHapticFeedback(HapticFeedbackConstants.CONTEXT_CLICK);
                // The checks run in order and stop at the first failure. A failing field is tinted
                // with getErrorTextColor and each field that passed is restored with getPrimaryTextColor, so only the field in
                // error stays marked.
                if (activity.currentUser != null) {
                    String password = DialogUtils.textOf(activity.passEdit);
                    String newPassword = DialogUtils.textOf(activity.newPassEdit);
                    String confirmedPassword = DialogUtils.textOf(activity.confirmPassEdit);
                    // The minimum length is 6 characters. A 5-character current password such as
                    // "abcde" stops here with pass_details1, and the later fields are not checked.
                    if (password.length() < 6) {
                        activity.errorShower.showError(activity.getResources().getString(R.string.pass_details1), activity.passLayout);
                        activity.passEdit.setTextColor(QvkrUtils.getErrorTextColor(activity));
                        activity.passEdit.getCompoundDrawables()[0].setTint(QvkrUtils.getErrorTextColor(activity));
                    } else {
                        activity.passEdit.setTextColor(QvkrUtils.getPrimaryTextColor(activity));
                        activity.passEdit.getCompoundDrawables()[0].setTint(QvkrUtils.getPrimaryTextColor(activity));
                        // The new password gets the same 6-character minimum, and its message is
                        // also anchored to passLayout.
                        if (newPassword.length() < 6) {
                            activity.errorShower.showError(activity.getResources().getString(R.string.pass_details2), activity.passLayout);
                            activity.newPassEdit.setTextColor(QvkrUtils.getErrorTextColor(activity));
                            activity.newPassEdit.getCompoundDrawables()[0].setTint(QvkrUtils.getErrorTextColor(activity));
                        } else {
                            activity.newPassEdit.setTextColor(QvkrUtils.getPrimaryTextColor(activity));
                            activity.newPassEdit.getCompoundDrawables()[0].setTint(QvkrUtils.getPrimaryTextColor(activity));
                            // A mismatch tints both the new and the confirm field. The confirm
                            // field needs no length check of its own, since being equal to a new
                            // password of 6 or more characters implies it.
                            if (!newPassword.equals(confirmedPassword)) {
                                activity.errorShower.showError(activity.getResources().getString(R.string.pass_c_inc), activity.passLayout);
                                activity.newPassEdit.setTextColor(QvkrUtils.getErrorTextColor(activity));
                                activity.newPassEdit.getCompoundDrawables()[0].setTint(QvkrUtils.getErrorTextColor(activity));
                                activity.confirmPassEdit.setTextColor(QvkrUtils.getErrorTextColor(activity));
                                activity.confirmPassEdit.getCompoundDrawables()[0].setTint(QvkrUtils.getErrorTextColor(activity));
                            } else {
                                activity.confirmPassEdit.setTextColor(QvkrUtils.getPrimaryTextColor(activity));
                                activity.confirmPassEdit.getCompoundDrawables()[0].setTint(QvkrUtils.getPrimaryTextColor(activity));
                                // The form is disabled before the asynchronous reauthentication
                                // starts, and nothing in this method enables it again.
                                activity.setFormEnabled(false);
                                String email = activity.currentUser.getEmail();
                                // checkNotEmpty throws if the email is null or empty. The password
                                // check always passes here because its length was already
                                // confirmed to be at least 6.
                                Preconditions.checkNotEmpty(email);
                                Preconditions.checkNotEmpty(password);
                                EmailAuthCredential credential = new EmailAuthCredential(email, password, null, null,
                                        false);
                                // The password change itself is not made here. CompletionHandler
                                // with code 0 receives the new and current passwords along with
                                // the reauthentication result.
                                activity.currentUser.reauthenticate(credential)
                                        .addOnCompleteListener(new CompletionHandler(activity, newPassword, password, 0));
                            }
                        }
                    }
                }
                break;
            case 1:
                view.performHapticFeedback(HapticFeedbackConstants.CONTEXT_CLICK);
                if (activity.currentUser != null) {
                    // Confirming runs AccountActionListener with code 1, which signs out and
                    // closes the screen. Cancelling runs an empty lambda and does nothing further
                    // here.
                    new DialogShower(activity, activity.resources.getString(R.string.logout_t), activity.resources.getString(R.string.logout_1), activity.resources.getString(R.string.confirm),
                            new AccountActionListener(activity, 1), activity.resources.getString(R.string.cancel), () -> { }).show();
                }
                break;
            // Unlike the other codes, showing the delete form gives no haptic feedback.
            case 2:
                // The delete prompt is swapped for its form,
                // which opens empty and untinted.
                activity.deleteAccountText.setVisibility(View.GONE);
                activity.deleteLayout.setVisibility(View.VISIBLE);
                activity.deletePassEdit.setText(null);
                activity.deletePassEdit.setTextColor(QvkrUtils.getPrimaryTextColor(activity));
                activity.deletePassEdit.getCompoundDrawables()[0].setTint(QvkrUtils.getPrimaryTextColor(activity));
                break;
            case 3:
                view.performHapticFeedback(HapticFeedbackConstants.CONTEXT_CLICK);
                // This is the same reset as AccountActionListener's non-logout onContinue, so
                // closing the form here and through the popup end in the same state.
                activity.deleteAccountText.setVisibility(View.VISIBLE);
                activity.deleteLayout.setVisibility(View.GONE);
                activity.deletePassEdit.setText(null);
                activity.deletePassEdit.setTextColor(QvkrUtils.getPrimaryTextColor(activity));
                activity.deletePassEdit.getCompoundDrawables()[0].setTint(QvkrUtils.getPrimaryTextColor(activity));
                break;
            case 4:
                view.performHapticFeedback(HapticFeedbackConstants.CONTEXT_CLICK);
                if (activity.currentUser != null) {
                    String password = DialogUtils.textOf(activity.deletePassEdit);
                    // Deletion checks only the 6-character minimum before asking for confirmation.
                    // Nothing is deleted in this method.
                    if (password.length() < 6) {
                        activity.errorShower.showError(activity.getResources().getString(R.string.pass_details1), activity.passLayout);
                        activity.deletePassEdit.setTextColor(QvkrUtils.getErrorTextColor(activity));
                        activity.deletePassEdit.getCompoundDrawables()[0].setTint(QvkrUtils.getErrorTextColor(activity));
                    } else {
                        activity.deletePassEdit.setTextColor(QvkrUtils.getPrimaryTextColor(activity));
                        activity.deletePassEdit.getCompoundDrawables()[0].setTint(QvkrUtils.getPrimaryTextColor(activity));
                        // The popup helper is created on the first delete attempt and kept on the
                        // activity for later ones.
                        if (activity.popupShower == null) {
                            activity.popupShower = new PopupShower(activity);
                        }
                        // The password travels in PopupCallbackDispatcher with code 0.
                        // AccountActionListener with code 3 falls to its default branch and hides
                        // the delete form.
                        activity.popupShower.showTextPopup(activity.resources.getString(R.string.acc_del), activity.resources.getString(R.string.acc_del_1),
                                new PopupCallbackDispatcher(activity, password, 0), new AccountActionListener(activity, 3));
                    }
                }
                break;
            case 5:
                view.performHapticFeedback(HapticFeedbackConstants.CONTEXT_CLICK);
                activity.passText.setVisibility(View.GONE);
                activity.passLayout.setVisibility(View.VISIBLE);
                // Opening the form clears all three password fields, so earlier input is not shown
                // again.
                activity.passEdit.setText(null);
                activity.newPassEdit.setText(null);
                activity.confirmPassEdit.setText(null);
                activity.newPassEdit.setTextColor(QvkrUtils.getPrimaryTextColor(activity));
                activity.newPassEdit.getCompoundDrawables()[0].setTint(QvkrUtils.getPrimaryTextColor(activity));
                activity.confirmPassEdit.setTextColor(QvkrUtils.getPrimaryTextColor(activity));
                activity.confirmPassEdit.getCompoundDrawables()[0].setTint(QvkrUtils.getPrimaryTextColor(activity));
                break;
            default:
                view.performHapticFeedback(HapticFeedbackConstants.CONTEXT_CLICK);
                // Hiding the form clears the same fields, so reopening it with code 5 starts empty
                // either way.
                activity.passText.setVisibility(View.VISIBLE);
                activity.passLayout.setVisibility(View.GONE);
                activity.passEdit.setText(null);
                activity.newPassEdit.setText(null);
                activity.confirmPassEdit.setText(null);
                activity.newPassEdit.setTextColor(QvkrUtils.getPrimaryTextColor(activity));
                activity.newPassEdit.getCompoundDrawables()[0].setTint(QvkrUtils.getPrimaryTextColor(activity));
                activity.confirmPassEdit.setTextColor(QvkrUtils.getPrimaryTextColor(activity));
                activity.confirmPassEdit.getCompoundDrawables()[0].setTint(QvkrUtils.getPrimaryTextColor(activity));
                break;
        }
    }
}
