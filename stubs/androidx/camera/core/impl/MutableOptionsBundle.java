// Stands in for CameraX MutableOptionsBundle.
package androidx.camera.core.impl;

import java.util.HashMap;
import java.util.Map;

public final class MutableOptionsBundle {
    public final Map<Object, Object> options = new HashMap<>();

    public void insertOption(Object key, Object value) {
        // Accepts any untyped key; CameraX keys are Config.Option objects.
        options.put(key, value);
    }
}
