// Stand-in for RemoteMessage: a push message whose string extras are its data.
package com.google.firebase.messaging;

import android.os.Bundle;
import java.util.HashMap;
import java.util.Map;

public class RemoteMessage {
    private final Bundle bundle;

    public RemoteMessage(Bundle bundle) { this.bundle = bundle == null ? new Bundle() : bundle; }

    public Map<String, String> getData() {
        Map<String, String> data = new HashMap<>();
        // Every string extra counts as data here, unlike Firebase, which leaves reserved keys such
        // as from out of the data map.
        for (String k : bundle.keySet()) if (bundle.getString(k) != null) data.put(k, bundle.getString(k));
        return data;
    }
}
