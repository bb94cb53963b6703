package auth.api;

import android.os.Bundle;

import com.google.android.gms.common.internal.Objects;

import java.util.Arrays;
import java.util.Set;

public final class BundleOptions implements com.google.android.gms.common.api.Api.ApiOptions.Optional {
    public final Bundle bundle;

    public static final BundleOptions EMPTY = new BundleOptions(new Bundle());

    public BundleOptions(Bundle bundle) {
        this.bundle = bundle;
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof BundleOptions)) return false;

        Bundle otherBundle = ((BundleOptions) o).bundle;
        Bundle thisBundle = this.bundle;
        // Two null bundles are equal; one null bundle is not.
        if (thisBundle == null || otherBundle == null) {
            return thisBundle == otherBundle;
        }

        if (thisBundle.size() != otherBundle.size()) return false;

        // Bundle does not implement equals(), so the entries are compared one by one
        Set<String> thisKeys = thisBundle.keySet();
        if (!thisKeys.containsAll(otherBundle.keySet())) {
            return false;
        }
        // Each value is compared through Objects.equal.
        for (String key : thisKeys) {
            if (!Objects.equal(thisBundle.get(key), otherBundle.get(key))) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final int hashCode() {
        if (bundle == null) return 0;
        int hash = 0;
        // Summed over the entries, so that equal bundles hash alike whatever their order.
        for (String key : bundle.keySet()) {
            hash += Arrays.hashCode(new Object[]{key, bundle.get(key)});
        }
        return hash;
    }
}
