// Stand-in for Firebase Auth's user implementation (the FirebaseUser the app casts to): b holds uid a, name c, email e.
package j9;

public class d_2 extends i9.n_2 {
    public d_2(String uid, String displayName, String email, String password) {
        b.a = uid; b.c = displayName; b.e = email;
        this.password = password;
    }
}
