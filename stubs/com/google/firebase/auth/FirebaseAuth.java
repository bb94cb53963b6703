// Stand-in for Firebase Auth: email/password and Google accounts held in memory for the process, and the signed-in one.
package com.google.firebase.auth;

import android.util.Base64;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import org.json.JSONException;
import org.json.JSONObject;

public class FirebaseAuth {
    private static final FirebaseAuth INSTANCE = new FirebaseAuth();
    private static final SecureRandom RANDOM = new SecureRandom();
    /** Accounts by email (or "google:" and the token's subject when it names no email). */
    final Map<String, FirebaseUser> accounts = new HashMap<>();
    /** The signed-in user, or null. */
    private FirebaseUser currentUser;

    public static FirebaseAuth getInstance() { return INSTANCE; }

    public FirebaseUser getCurrentUser() { return currentUser; }

    /** Makes the given user the signed-in one. */
    public Task<Void> updateCurrentUser(FirebaseUser user) {
        currentUser = user;
        return Tasks.forResult(null);
    }

    public void signOut() { currentUser = null; }

    public synchronized Task<AuthResult> signInWithEmailAndPassword(String email, String password) {
        // A null or empty email or password only fails the task here, while Firebase throws
        // IllegalArgumentException at the call.
        FirebaseUser u = accounts.get(email);
        if (u == null || u.password == null || !u.password.equals(password))
            return Tasks.forException(new FirebaseAuthInvalidCredentialsException("The supplied auth credential is incorrect, malformed or has expired."));
        return signedIn(u);
    }

    public synchronized Task<AuthResult> createUserWithEmailAndPassword(String email, String password) {
        // Any email string and any password are accepted here, while Firebase rejects a malformed
        // email and a password under six characters.
        if (accounts.containsKey(email))
            return Tasks.forException(new FirebaseAuthUserCollisionException("The email address is already in use by another account."));
        FirebaseUser u = new FirebaseUser(newUid(), null, email, password);
        accounts.put(email, u);
        return signedIn(u);
    }

    /** An email credential as above; a Google ID token names its account by its claims. */
    public synchronized Task<AuthResult> signInWithCredential(AuthCredential credential) {
        if (credential instanceof EmailAuthCredential) return signInWithEmailAndPassword(((EmailAuthCredential) credential).email, ((EmailAuthCredential) credential).password);
        // The claims come from the token's middle part with no signature or expiry check, while
        // Firebase checks both on its servers.
        JSONObject claims = new JSONObject();
        String[] parts = String.valueOf(((GoogleAuthCredential) credential).idToken).split("\\.");
        try {
            if (parts.length == 3) claims = new JSONObject(new String(Base64.decode(parts[1], Base64.URL_SAFE)));
        } catch (JSONException | IllegalArgumentException e) {
            return Tasks.forException(new FirebaseAuthInvalidCredentialsException("Invalid Google ID token."));
        }
        String email = claims.optString("email", null);
        String key = email != null ? email : "google:" + claims.optString("sub", parts[0]);
        FirebaseUser u = accounts.get(key);
        if (u == null) accounts.put(key, u = new FirebaseUser(newUid(), claims.optString("name", null), email, null));
        return signedIn(u);
    }

    synchronized void remove(FirebaseUser user) {
        accounts.values().remove(user);
        if (currentUser == user) currentUser = null;
    }

    private Task<AuthResult> signedIn(FirebaseUser u) {
        currentUser = u;
        return Tasks.forResult(() -> u);
    }

    private static String newUid() {
        StringBuilder s = new StringBuilder();
        while (s.length() < 28) s.append(Character.forDigit(RANDOM.nextInt(36), 36));
        return s.toString();
    }
}
