// Stands in for CameraX ImageProxy of a JPEG: f() are its planes, a plane's o() its buffer.
package z;

import java.nio.ByteBuffer;

public final class j0_2 implements AutoCloseable {
    private final Plane[] planes;
    public boolean closed;

    public j0_2(ByteBuffer jpeg) {
        planes = new Plane[] {new Plane(jpeg)};
    }

    public Plane[] f() {
        return planes;
    }

    @Override
    public void close() {
        closed = true;
    }

    public static final class Plane {
        private final ByteBuffer buffer;

        Plane(ByteBuffer buffer) {
            this.buffer = buffer;
        }

        public ByteBuffer o() {
            return buffer;
        }
    }
}
