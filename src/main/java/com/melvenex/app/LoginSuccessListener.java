/*
 * Success callback for the login activity's auth and Firestore tasks, with kind choosing the next
 * step. Kind 0 takes an AuthResult, shows the login toast and writes the stored messaging token
 * into the user's document in users. It then chains kind 1 to close the screen, or failure kind 2.
 * Kinds 2 to 4 toast login or registration success and close. Any other kind fetches the user's
 * document from the server and hands it, with the user, to ResultHandler mode 1.
 */
package com.melvenex.app;

import android.widget.Toast;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.Source;

public final class LoginSuccessListener implements OnSuccessListener {
    public final int kind;
    public final LoginActivity activity;

    public LoginSuccessListener(LoginActivity loginActivity, int kind) {
        this.kind = kind;
        this.activity = loginActivity;
    }

    @Override // com.google.android.gms.tasks.OnSuccessListener
    public final void onSuccess(Object result) {
        LoginActivity loginActivity = this.activity;
        switch (kind) {
            case 0:
                AuthResult authResult = (AuthResult) result;
                Toast.makeText(loginActivity, loginActivity.getResources().getString(R.string.log_succ), Toast.LENGTH_SHORT).show();
                // If settingsPrefs has no msgtoken, null is written to the field. Firestore's
                // update fails when the user document does not exist, and that failure goes to
                // LoginFailureListener kind 2.
                loginActivity.firestore.collection("users").document(authResult.getUser().getUid()).update("msgtoken", loginActivity.settingsPrefs.getString("msgtoken", null)).addOnSuccessListener(new LoginSuccessListener(loginActivity, 1)).addOnFailureListener(new LoginFailureListener(loginActivity, 2));
                return;
            case 1:
                loginActivity.finishAfterTransition();
                return;
            case 2:
                Toast.makeText(loginActivity, loginActivity.getResources().getString(R.string.log_succ), Toast.LENGTH_SHORT).show();
                loginActivity.finishAfterTransition();
                return;
            case 3:
                Toast.makeText(loginActivity, loginActivity.getResources().getString(R.string.reg_succ), Toast.LENGTH_SHORT).show();
                loginActivity.finishAfterTransition();
                return;
            case 4:
                Toast.makeText(loginActivity, loginActivity.getResources().getString(R.string.reg_succ), Toast.LENGTH_SHORT).show();
                loginActivity.finishAfterTransition();
                return;
            default:
                AuthResult authResult2 = (AuthResult) result;
                FirebaseUser user = authResult2.getUser();
                DocumentReference userDocument = loginActivity.firestore.collection("users").document(user.getUid());
                // Source.SERVER reads the server copy instead of the local cache, so while offline
                // the read fails rather than returning cached data.
                userDocument.get(Source.SERVER).addOnSuccessListener(new ResultHandler(loginActivity, userDocument, user, 1));
                return;
        }
    }
}
