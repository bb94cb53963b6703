package auth.api;

import android.os.Bundle;

import com.google.android.gms.common.internal.k0_2;

import java.util.Arrays;
import java.util.Set;

public final class BundleOptions implements com.google.android.gms.common.api.e_2 {
    public final Bundle bundle;

    public static final BundleOptions EMPTY = new BundleOptions(new Bundle());

    public BundleOptions(Bundle bundle) {
        this.bundle = bundle;
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof BundleOptions)) return false;

        Bundle aBundle = ((BundleOptions) o).bundle;
        Bundle bBundle = this.bundle;
        // Two null bundles are equal; one null bundle is not.
        if (bBundle == null || aBundle == null) {
            return bBundle == aBundle;
        }

        if (bBundle.size() != aBundle.size()) return false;

        // Bundle does not implement equals(), so the entries are compared one by one
        Set<String> aKeys = bBundle.keySet();
        if (!aKeys.containsAll(aBundle.keySet())) {
            return false;
        }
        // Each value is compared through k0_2.m.
        for (String key : aKeys) {
            if (!k0_2.m(bBundle.get(key), aBundle.get(key))) {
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
