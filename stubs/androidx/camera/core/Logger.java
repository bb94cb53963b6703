// Stands in for CameraX Logger.
package androidx.camera.core;

import android.util.Log;

public final class Logger {
    public static void d(String tag, String message) {
        // Always logs; CameraX first checks the log level for the tag.
        Log.d(tag, message);
    }
}
