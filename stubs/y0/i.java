// Stands in for the PreviewView's MeteringPointFactory: d maps view points to the normalized surface (null before layout), e is the invalid point.
package y0;

import android.graphics.Matrix;
import android.graphics.PointF;

public final class i extends z.o0_2 {
    public static final PointF e = new PointF(2f, 2f);
    public Matrix d;
}
