/*
 * Handles a failed AccountActivity task. Modes 0 and 1 show the save-failed message against the
 * password field and unlock the form so the user can retry. Any other mode shows a toast.
 */
package com.melvenex.app;

import android.widget.Toast;

import com.google.android.gms.tasks.OnFailureListener;

/**
 * Failure listener for AccountActivity.
 *
 * mode 0, 1 – show save error and re-enable the form
 * other     – show an empty toast
 */
public final class AccountFailureHandler implements OnFailureListener {

    public final AccountActivity activity;
    public final int mode;

    public AccountFailureHandler(AccountActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onFailure(Exception e) {
        switch (mode) {

            // ── save failed ──────────────────────────────────────────────────────
            case 0:
            case 1:
                activity.errorShower.showError(
                        activity.getResources().getString(R.string.E_save_failed),
                        activity.passLayout);
                // The form is locked while the reauthentication and save run, so without this call
                // it would stay uneditable after a failure.
                activity.setFormEnabled(true);
                break;

            default:
                Toast.makeText(activity,"", Toast.LENGTH_SHORT).show();
                break;
        }
    }
}
