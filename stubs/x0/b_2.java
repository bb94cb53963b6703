// Stands in for CameraX LifecycleCamera: c.a is the camera (camera control at c.a.c).
package x0;

public final class b_2 {
    public final Adapter c;

    public b_2(z.k_2 camera) {
        c = new Adapter(camera);
    }

    public static final class Adapter {
        public final z.k_2 a;

        Adapter(z.k_2 camera) {
            a = camera;
        }
    }
}
