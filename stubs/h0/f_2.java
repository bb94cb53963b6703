// Stands in for CameraX Logger: k(tag, message) is Logger.d.
package h0;

import android.util.Log;

public final class f_2 {
    public static void k(String tag, String message) {
        Log.d(tag, message);
    }
}
