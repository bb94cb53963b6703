// Stand-in for EmailAuthCredential: an email and its password.
package i9;

import com.google.firebase.auth.AuthCredential;

public class d_2 extends AuthCredential {
    public final String a, b;

    public d_2(String email, String password, String idToken, String pendingToken, boolean linking) { a = email; b = password; }
}
