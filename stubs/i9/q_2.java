// Stand-in for GoogleAuthCredential: a Google ID token (and access token).
package i9;

import com.google.firebase.auth.AuthCredential;

public class q_2 extends AuthCredential {
    public final String a, b;

    public q_2(String idToken, String accessToken) { a = idToken; b = accessToken; }
}
