// Stands in for CameraX FocusMeteringAction and its Builder.
package androidx.camera.core;

import java.util.List;

public final class FocusMeteringAction {
    public final List<MeteringPoint> points;
    public final long autoCancelDurationInMillis;

    public FocusMeteringAction(Builder builder) {
        points = builder.points;
        autoCancelDurationInMillis = builder.autoCancelDurationInMillis;
    }

    public static final class Builder {
        final List<MeteringPoint> points;
        public long autoCancelDurationInMillis = 5000L;

        public Builder(MeteringPoint point) {
            // Keeps one point and no metering modes; CameraX also offers addPoint and build().
            points = List.of(point);
        }
    }
}
