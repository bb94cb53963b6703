// Stand-in for Mapbox's AnnotationConfig (source options).
package nc;

public final class b_2 {
    public final k_2 a;
    public b_2(k_2 a) { this.a = a; }
}
