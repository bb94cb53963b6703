// Stand-in for AuthResult: the signed-in user a.
package j9;

public class b0_2 {
    public final d_2 a;

    public b0_2(d_2 user) { a = user; }
}
