// Stands in for CameraX CameraInternal with its camera control and camera info.
package androidx.camera.core.impl;

import androidx.camera.core.FocusMeteringAction;

public final class CameraInternal {
    public final CameraControlInternal cameraControl = new CameraControlInternal();
    private final CameraInfoInternal info;

    public CameraInternal(int lensFacing) {
        info = new CameraInfoInternal(lensFacing);
    }

    public CameraInfoInternal getCameraInfo() {
        return info;
    }

    public static final class CameraControlInternal {
        public int flashMode;
        public FocusMeteringAction focusAction;

        /** There is no lens to move, the action is kept. */
        public void startFocusAndMetering(FocusMeteringAction action) {
            // Returns nothing, unlike CameraX, whose call gives a future of the focus result.
            focusAction = action;
        }
    }

    public static final class CameraInfoInternal {
        private final int lensFacing;

        CameraInfoInternal(int lensFacing) {
            this.lensFacing = lensFacing;
        }

        /** lens facing: 0 front, 1 back */
        public int getLensFacing() {
            return lensFacing;
        }
    }
}
