// Stand-in for FirebaseUser: one account of the Auth stand-in (uid, display name, email, password).
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public abstract class FirebaseUser {
    public final Info b = new Info();
    /** Null for an account made by Google sign-in. */
    protected String password;

    public static final class Info {
        public String a, c, e; // uid, display name, email
    }

    public String getUid() { return b.a; }
    public String getDisplayName() { return b.c; }
    public String getEmail() { return b.e; }

    public Task<Void> updatePassword(String newPassword) {
        password = newPassword;
        return Tasks.forResult(null);
    }

    /** Deletes the account; like Firebase, that also signs it out. */
    public Task<Void> delete() {
        FirebaseAuth.getInstance().remove(this);
        return Tasks.forResult(null);
    }
}
