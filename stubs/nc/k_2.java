// Stand-in for Mapbox's AnnotationSourceOptions (cluster options).
package nc;

public final class k_2 {
    public final m_2 a;
    public k_2(m_2 a) { this.a = a; }
}
