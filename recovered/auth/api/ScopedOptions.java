/*
 * Holds sign-in options: a force-refresh flag and a server client id, both copied out of an
 * AuthOptionsBuilder. DEFAULT is built once with forceRefresh set to false.
 */
package auth.api;

import com.google.android.gms.common.internal.Objects;

import java.util.Arrays;

import common.AuthOptionsBuilder;

public final class ScopedOptions implements com.google.android.gms.common.api.Api.ApiOptions.Optional {
    public final boolean forceRefresh;
    public final String serverClientId;

    public static final ScopedOptions DEFAULT;

    static {
        AuthOptionsBuilder builder = new AuthOptionsBuilder(1, false);
        builder.forceRefresh = Boolean.FALSE;
        DEFAULT = new ScopedOptions(builder);
    }

    public ScopedOptions(AuthOptionsBuilder builder) {
        // builder.forceRefresh is cast to Boolean and then unboxed, so it must hold a non-null
        // Boolean or construction fails.
        this.forceRefresh = (Boolean) builder.forceRefresh;
        this.serverClientId = (String) builder.serverClientId;
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof ScopedOptions)) return false;
        ScopedOptions other = (ScopedOptions) o;
        // Equality and the hash both rest only on forceRefresh and serverClientId, so equal
        // instances hash alike.
        return Objects.equal(null, null) &&
                this.forceRefresh == other.forceRefresh &&
                Objects.equal(this.serverClientId, other.serverClientId);
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(new Object[] { null, this.forceRefresh, this.serverClientId });
    }
}
