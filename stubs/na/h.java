// Stand-in for Firestore's DocumentKey: the path of one document.
package na;

public final class h {
    public final m_2 a;

    public h(m_2 a) { this.a = a; }
}
