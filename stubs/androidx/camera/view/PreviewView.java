// Stands in for CameraX PreviewView: a plain layout that turns black when a preview is bound (no frames arrive).
package androidx.camera.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.util.Rational;
import android.widget.FrameLayout;

import androidx.camera.core.MeteringPointFactory;
import androidx.camera.core.Preview;

public class PreviewView extends FrameLayout {
    private final PreviewViewMeteringPointFactory meteringPointFactory = new PreviewViewMeteringPointFactory();

    public PreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PreviewView(Context context) {
        this(context, null);
    }

    public Preview.SurfaceProvider getSurfaceProvider() {
        return preview -> setBackgroundColor(Color.BLACK);
    }

    public MeteringPointFactory getMeteringPointFactory() {
        return meteringPointFactory;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldW, int oldH) {
        super.onSizeChanged(w, h, oldW, oldH);
        if (w == 0 || h == 0)
            return;
        Matrix toSurface = new Matrix();
        // Scales view pixels straight to 0..1, so x 540 of width 1080 gives 0.5. CameraX also
        // applies the preview's crop and rotation.
        toSurface.setScale(1f / w, 1f / h);
        synchronized (meteringPointFactory) {
            meteringPointFactory.matrix = toSurface;
            meteringPointFactory.surfaceAspectRatio = new Rational(w, h);
        }
    }
}
