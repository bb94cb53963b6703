// Stand-in for FirebaseAuthUserCollisionException: the email already has an account.
package i9;

public class l_2 extends Exception {
    public l_2(String message) { super(message); }
}
