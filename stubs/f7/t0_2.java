// Stands in for CameraX FocusMeteringAction and its Builder: b is the auto-cancel time in ms.
package f7;

import java.util.List;

public final class t0_2 {
    public final List<z.n0_2> points;
    public long b = 5000L;

    public t0_2(z.n0_2 point) {
        points = List.of(point);
    }

    public t0_2(t0_2 builder) {
        points = builder.points;
        b = builder.b;
    }
}
