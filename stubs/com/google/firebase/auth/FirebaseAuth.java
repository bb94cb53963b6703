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
    final Map<String, j9.d_2> accounts = new HashMap<>();
    /** The signed-in user, or null. */
    public i9.n_2 f;
    /** Tenant id and the two request settings the app hands back to the sign-in calls: none here. */
    public String i;
    public Object l, m;

    public static FirebaseAuth getInstance() { return INSTANCE; }

    public FirebaseUser getCurrentUser() { return f; }

    public void d() { f = null; }

    public synchronized Task<j9.b0_2> signInWithEmailAndPassword(String email, String password) {
        j9.d_2 u = accounts.get(email);
        if (u == null || u.password == null || !u.password.equals(password))
            return Tasks.forException(new i9.j_2("The supplied auth credential is incorrect, malformed or has expired."));
        return signedIn(u);
    }

    public synchronized Task<j9.b0_2> createUserWithEmailAndPassword(String email, String password) {
        if (accounts.containsKey(email))
            return Tasks.forException(new i9.l_2("The email address is already in use by another account."));
        j9.d_2 u = new j9.d_2(newUid(), null, email, password);
        accounts.put(email, u);
        return signedIn(u);
    }

    /** signInWithCredential: an email credential as above; a Google ID token names its account by its claims. */
    public synchronized Task<j9.b0_2> c(AuthCredential credential) {
        if (credential instanceof i9.d_2) return signInWithEmailAndPassword(((i9.d_2) credential).a, ((i9.d_2) credential).b);
        JSONObject claims = new JSONObject();
        String[] parts = String.valueOf(((i9.q_2) credential).a).split("\\.");
        try {
            if (parts.length == 3) claims = new JSONObject(new String(Base64.decode(parts[1], Base64.URL_SAFE)));
        } catch (JSONException | IllegalArgumentException e) {
            return Tasks.forException(new i9.j_2("Invalid Google ID token."));
        }
        String email = claims.optString("email", null);
        String key = email != null ? email : "google:" + claims.optString("sub", parts[0]);
        j9.d_2 u = accounts.get(key);
        if (u == null) accounts.put(key, u = new j9.d_2(newUid(), claims.optString("name", null), email, null));
        return signedIn(u);
    }

    synchronized void remove(FirebaseUser user) {
        accounts.values().remove(user);
        if (f == user) f = null;
    }

    private Task<j9.b0_2> signedIn(j9.d_2 u) {
        f = u;
        return Tasks.forResult(new j9.b0_2(u));
    }

    private static String newUid() {
        StringBuilder s = new StringBuilder();
        while (s.length() < 28) s.append(Character.forDigit(RANDOM.nextInt(36), 36));
        return s.toString();
    }
}
