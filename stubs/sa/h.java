// Stand-in for HttpsCallOptions: the call's timeout a (seconds), b by default.
package sa;

public class h {
    public static final long b = 70;
    public long a;
}
