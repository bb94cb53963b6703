// Stand-in for Firestore's FieldPath: a field name, dots reaching into maps.
package ia;

public final class k_2 {
    final String a;

    private k_2(String a) { this.a = a; }

    public static k_2 a(String field) { return new k_2(field); }
}
