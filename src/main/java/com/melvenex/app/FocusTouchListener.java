/*
 * Reacts to a finger lift on the preview in two ways. It places a 200-pixel circle centred on the
 * touch point in focusFrame, which shrinks to half size and fades out over 600 ms before
 * SetupRunnable runs with mode 2. It then maps the same coordinates through the PreviewView's
 * metering point factory and asks the camera control to focus and meter there, cancelling
 * automatically after three seconds. Every event, lift or not, is passed to performClick and
 * consumed.
 */
package com.melvenex.app;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.util.Rational;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.camera.core.FocusMeteringAction;
import androidx.camera.core.MeteringPoint;
import androidx.camera.core.MeteringPointFactory;
import androidx.camera.view.PreviewViewMeteringPointFactory;

import java.util.concurrent.TimeUnit;

public final class FocusTouchListener implements View.OnTouchListener {
    public final CameraActivity activity;

    public FocusTouchListener(CameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            float touchX = event.getX();
            float touchY = event.getY();
            View focusIndicator = new View(activity);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(200, 200);
            // Subtracting half the 200-pixel size centres the circle on the finger. A touch at
            // (500, 800) gives margins of 400 and 700.
            params.leftMargin = (int) (touchX - 100);
            params.topMargin = (int) (touchY - 100);
            focusIndicator.setLayoutParams(params);
            focusIndicator.setBackgroundResource(R.drawable.icon_circle_outline);
            activity.focusFrame.addView(focusIndicator);
            focusIndicator.animate()
                    .scaleX(0.5f)
                    .scaleY(0.5f)
                    .alpha(0f)
                    .setDuration(600)
                    .withEndAction(new SetupRunnable(activity, focusIndicator, 2))
                    .start();

            MeteringPointFactory meteringPointFactory = activity.previewView.getMeteringPointFactory();
            float pointX = event.getX();
            float pointY = event.getY();
            // Assumes the PreviewView's factory is a PreviewViewMeteringPointFactory; any other
            // type throws ClassCastException here.
            PreviewViewMeteringPointFactory displayFactory = (PreviewViewMeteringPointFactory) meteringPointFactory;
            float[] coordinates = {pointX, pointY};
            // Map the view coordinates through the factory's transform; without one the default point is used
            Matrix matrix;
            // The matrix is read and applied while holding the factory's monitor, so the same
            // matrix is used from the null check through the mapping.
            synchronized (displayFactory) {
                matrix = displayFactory.matrix;
                if (matrix != null) {
                    matrix.mapPoints(coordinates);
                }
            }
            // INVALID_POINT stands in when the factory has no transform yet.
            PointF surfacePoint = matrix == null ? PreviewViewMeteringPointFactory.INVALID_POINT : new PointF(coordinates[0], coordinates[1]);
            Rational aspectRatio = meteringPointFactory.surfaceAspectRatio;
            MeteringPoint meteringPoint = new MeteringPoint();
            meteringPoint.normalizedX = surfacePoint.x;
            meteringPoint.normalizedY = surfacePoint.y;
            meteringPoint.surfaceAspectRatio = aspectRatio;
            FocusMeteringAction.Builder actionBuilder = new FocusMeteringAction.Builder(meteringPoint);
            // Three seconds converts to 3000 ms, after which the focus and metering request
            // cancels itself.
            actionBuilder.autoCancelDurationInMillis = TimeUnit.SECONDS.toMillis(3L);
            FocusMeteringAction focusAction = new FocusMeteringAction(actionBuilder);
            activity.cameraHandle.cameraUseCaseAdapter.cameraInternal.cameraControl.startFocusAndMetering(focusAction);
        }
        view.performClick();
        // Returning true for every action, including down and move, means the view consumes the
        // whole gesture.
        return true;
    }
}
