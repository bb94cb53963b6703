package auth.api;

import com.google.android.gms.common.internal.k0_2;

import java.util.Arrays;

import common.AuthOptionsBuilder;

public final class ScopedOptions implements com.google.android.gms.common.api.e_2 {
    public final boolean forceRefresh;
    public final String serverClientId;

    public static final ScopedOptions DEFAULT;

    static {
        AuthOptionsBuilder builder = new AuthOptionsBuilder(1, false);
        builder.forceRefresh = Boolean.FALSE;
        DEFAULT = new ScopedOptions(builder);
    }

    public ScopedOptions(AuthOptionsBuilder builder) {
        // Unboxing throws NullPointerException if builder.forceRefresh is null. For this reason
        // DEFAULT sets it to FALSE first.
        this.forceRefresh = (Boolean) builder.forceRefresh;
        this.serverClientId = (String) builder.serverClientId;
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof ScopedOptions)) return false;
        ScopedOptions other = (ScopedOptions) o;
        return k0_2.m(null, null) &&
                this.forceRefresh == other.forceRefresh &&
                k0_2.m(this.serverClientId, other.serverClientId);
    }

    @Override
    public final int hashCode() {
        // The hash uses the same two fields that equals compares, so equal options hash alike.
        return Arrays.hashCode(new Object[] { null, this.forceRefresh, this.serverClientId });
    }
}
