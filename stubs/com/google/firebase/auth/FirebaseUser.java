// Stand-in for FirebaseUser: one account of the Auth stand-in (uid, display name, email, password).
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseUser {
    private final String uid, email;
    private String displayName;
    /** Null for an account made by Google sign-in. */
    String password;

    public FirebaseUser(String uid, String displayName, String email, String password) {
        this.uid = uid; this.displayName = displayName; this.email = email;
        this.password = password;
    }

    public String getUid() { return uid; }
    public String getDisplayName() { return displayName; }
    public String getEmail() { return email; }

    public Task<Void> reauthenticate(AuthCredential credential) {
        // Any credential that is not an email one succeeds here, while Firebase checks that it
        // belongs to this user.
        if (credential instanceof EmailAuthCredential && !(((EmailAuthCredential) credential).email.equals(email) && ((EmailAuthCredential) credential).password.equals(password)))
            return Tasks.forException(new FirebaseAuthInvalidCredentialsException("The supplied auth credential is incorrect, malformed or has expired."));
        return Tasks.forResult(null);
    }

    public Task<Void> updateProfile(UserProfileChangeRequest request) {
        if (request.displayName != null || request.removeDisplayName) displayName = request.displayName;
        return Tasks.forResult(null);
    }

    public Task<Void> updatePassword(String newPassword) {
        // This takes any password and needs no recent sign-in, while Firebase rejects weak
        // passwords and may require reauthentication.
        password = newPassword;
        return Tasks.forResult(null);
    }

    /** Deletes the account; like Firebase, that also signs it out. */
    public Task<Void> delete() {
        FirebaseAuth.getInstance().remove(this);
        return Tasks.forResult(null);
    }
}
