// Stands in for CameraX ImageProxy of a JPEG: one plane holding its bytes.
package androidx.camera.core;

import java.nio.ByteBuffer;

public final class ImageProxy implements AutoCloseable {
    private final PlaneProxy[] planes;
    public boolean closed;

    public ImageProxy(ByteBuffer jpeg) {
        planes = new PlaneProxy[] {new PlaneProxy(jpeg)};
    }

    public PlaneProxy[] getPlanes() {
        return planes;
    }

    @Override
    public void close() {
        // Only sets the flag; unlike CameraX, the buffer stays usable after close.
        closed = true;
    }

    public static final class PlaneProxy {
        private final ByteBuffer buffer;

        PlaneProxy(ByteBuffer buffer) {
            this.buffer = buffer;
        }

        public ByteBuffer getBuffer() {
            return buffer;
        }
    }
}
