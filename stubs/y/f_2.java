// Stands in for CameraX ImageCapture.Builder: b holds its options, d() is build().
package y;

public final class f_2 {
    public final f0.n1_2 b = new f0.n1_2();

    public f_2(int kind) {
    }

    public z.f0_2 d() {
        return new z.f0_2(f0.t1_2.j(b));
    }
}
