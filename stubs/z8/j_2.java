// Stand-in for FirebaseNetworkException: a call that could not reach the server.
package z8;

public class j_2 extends Exception {
    public j_2(String message) { super(message); }
}
