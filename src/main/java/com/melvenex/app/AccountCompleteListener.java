/*
 * Reacts to a finished Firebase task on the account screen, with kind choosing the flow. Kind 0
 * ends a password change: it re-enables the form and, on success only, shows a toast and resets
 * the password fields. Any other kind ends a reauthentication: success goes on to delete the
 * current user, while failure re-enables the form, marks the delete-password field in the error
 * colour and passes the task to handleReauthError.
 */
package com.melvenex.app;

import android.view.View;
import android.widget.Toast;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;

public final class AccountCompleteListener implements OnCompleteListener {
    /**
     * Selects the branch in onComplete: 0 for the password change result, any other value for the
     * reauthentication before deletion.
     */
    public final int kind;

    public final AccountActivity activity;

    public AccountCompleteListener(AccountActivity accountActivity, int kind) {
        this.kind = kind;
        this.activity = accountActivity;
    }

    @Override
    public final void onComplete(Task task) {
        Task task2 = task;
        AccountActivity accountActivity = this.activity;
        switch (kind) {
            case 0:
                // Called before the result is checked, so the form is usable again after both
                // success and failure.
                accountActivity.setFormEnabled(true);
                if (task2.isSuccessful()) {
                    Toast.makeText(accountActivity, accountActivity.getResources().getString(R.string.pass_change_succ), Toast.LENGTH_SHORT).show();
                    // On success the form collapses back to its text row.
                    // The fields are cleared and recoloured to the primary colour,
                    // resetting any earlier tint.
                    accountActivity.passText.setVisibility(View.VISIBLE);
                    accountActivity.passLayout.setVisibility(View.GONE);
                    accountActivity.passEdit.setText(null);
                    accountActivity.newPassEdit.setText(null);
                    accountActivity.confirmPassEdit.setText(null);
                    accountActivity.newPassEdit.setTextColor(QvkrUtils.getPrimaryTextColor(accountActivity));
                    accountActivity.newPassEdit.getCompoundDrawables()[0].setTint(QvkrUtils.getPrimaryTextColor(accountActivity));
                    accountActivity.confirmPassEdit.setTextColor(QvkrUtils.getPrimaryTextColor(accountActivity));
                    accountActivity.confirmPassEdit.getCompoundDrawables()[0].setTint(QvkrUtils.getPrimaryTextColor(accountActivity));
                    return;
                }
                // A failed password change only re-enables the form; no message is shown and no
                // field changes here.
                return;
            default:
                if (task2.isSuccessful()) {
                    // The delete call is chained only after reauthentication succeeded, and the
                    // form is not re-enabled on this path.
                    accountActivity.currentUser.delete().addOnSuccessListener(new AccountActivityListener(accountActivity, 1));
                    return;
                }
                accountActivity.setFormEnabled(true);
                accountActivity.deletePassEdit.setTextColor(QvkrUtils.getErrorTextColor(accountActivity));
                // Index 0 of getCompoundDrawables is the left drawable, so the field must carry
                // one for the tint to apply.
                accountActivity.deletePassEdit.getCompoundDrawables()[0].setTint(QvkrUtils.getErrorTextColor(accountActivity));
                accountActivity.handleReauthError(task2);
                return;
        }
    }
}
