// Stands in for CameraX MutableOptionsBundle: q(key, value) is insertOption.
package f0;

import java.util.HashMap;
import java.util.Map;

public final class n1_2 {
    public final Map<Object, Object> options = new HashMap<>();

    public void q(Object key, Object value) {
        options.put(key, value);
    }
}
