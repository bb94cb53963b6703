package com.melvenex.app;

import android.widget.Toast;

import com.google.android.gms.tasks.OnSuccessListener;

/**
 * Success callback whose kind picks the step. Kind 0 and the default follow sign-in; kinds 1 to 4
 * follow later writes and close the activity.
 */
public final class LoginSuccessListener implements OnSuccessListener {
    public final int kind;
    public final LoginActivity activity;

    public LoginSuccessListener(LoginActivity loginActivity, int kind) {
        this.kind = kind;
        this.activity = loginActivity;
    }

    @Override // com.google.android.gms.tasks.OnSuccessListener
    public final void onSuccess(Object result) {
        int kind = this.kind;
        LoginActivity loginActivity = this.activity;
        switch (kind) {
            case 0:
                j9.b0_2 authResult = (j9.b0_2) result;
                Toast.makeText(loginActivity, loginActivity.getResources().getString(R.string.log_succ), Toast.LENGTH_SHORT).show();
                // Saves the stored msgtoken preference on the user's document; it is null if the
                // preference was never set. Success closes via kind 1, failure via
                // LoginFailureListener kind 2.
                loginActivity.firestore.a("users").f(authResult.a.b.a).f(loginActivity.settingsPrefs.getString("msgtoken", null), "msgtoken").addOnSuccessListener(new LoginSuccessListener(loginActivity, 1)).addOnFailureListener(new LoginFailureListener(loginActivity, 2));
                return;
            case 1:
                Void r1 = (Void) result;
                loginActivity.finishAfterTransition();
                return;
            case 2:
                Void r2 = (Void) result;
                Toast.makeText(loginActivity, loginActivity.getResources().getString(R.string.log_succ), Toast.LENGTH_SHORT).show();
                loginActivity.finishAfterTransition();
                return;
            case 3:
                Void r3 = (Void) result;
                // Kinds 3 and 4 both show the registration message; kind 2 shows the login one.
                Toast.makeText(loginActivity, loginActivity.getResources().getString(R.string.reg_succ), Toast.LENGTH_SHORT).show();
                loginActivity.finishAfterTransition();
                return;
            case 4:
                Void r4 = (Void) result;
                Toast.makeText(loginActivity, loginActivity.getResources().getString(R.string.reg_succ), Toast.LENGTH_SHORT).show();
                loginActivity.finishAfterTransition();
                return;
            default:
                j9.b0_2 authResult2 = (j9.b0_2) result;
                j9.d_2 user = authResult2.a;
                ia.g_2 userDocument = loginActivity.firestore.a("users").f(user.b.a);
                // Reads the user document with the SERVER option and hands the result to
                // ResultHandler mode 1.
                userDocument.d(ia.d0_2.SERVER).addOnSuccessListener(new ResultHandler(loginActivity, userDocument, user, 1));
                return;
        }
    }
}
