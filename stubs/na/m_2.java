// Stand-in for Firestore's ResourcePath: a slash-separated document or collection path.
package na;

public final class m_2 {
    private final String p;

    private m_2(String p) { this.p = p; }

    public static m_2 k(String path) { return new m_2(path.replaceAll("^/+|/+$", "")); }
    public String f() { return p.substring(p.lastIndexOf('/') + 1); }
    public String c() { return p; }
}
