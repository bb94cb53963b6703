// Stands in for CameraX OptionsBundle: j(bundle) is the read-only copy OptionsBundle.from.
package f0;

import java.util.HashMap;
import java.util.Map;

public final class t1_2 {
    public final Map<Object, Object> options;

    private t1_2(Map<Object, Object> options) {
        this.options = options;
    }

    public static t1_2 j(n1_2 bundle) {
        return new t1_2(java.util.Collections.unmodifiableMap(new HashMap<>(bundle.options)));
    }
}
