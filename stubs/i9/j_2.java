// Stand-in for FirebaseAuthInvalidCredentialsException: wrong password or unknown email.
package i9;

public class j_2 extends Exception {
    public j_2(String message) { super(message); }
}
