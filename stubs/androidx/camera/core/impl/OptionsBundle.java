// Stands in for CameraX OptionsBundle: from(bundle) is the read-only copy.
package androidx.camera.core.impl;

import java.util.HashMap;
import java.util.Map;

public final class OptionsBundle {
    public final Map<Object, Object> options;

    private OptionsBundle(Map<Object, Object> options) {
        this.options = options;
    }

    public static OptionsBundle from(MutableOptionsBundle bundle) {
        // Backed by an unordered HashMap; CameraX sorts options by id.
        return new OptionsBundle(java.util.Collections.unmodifiableMap(new HashMap<>(bundle.options)));
    }
}
