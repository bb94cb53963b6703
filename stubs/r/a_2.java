// Stands in for CameraX Preview.Builder: b holds its options.
package r;

public final class a_2 {
    public final f0.n1_2 b = new f0.n1_2();

    public a_2(int kind) {
    }
}
