// Stand-in for Firestore's SetOptions: b merges into the stored document, c replaces it.
package ia;

public final class b0_2 {
    public static final b0_2 b = new b0_2(true), c = new b0_2(false);
    final boolean merge;

    private b0_2(boolean merge) { this.merge = merge; }
}
