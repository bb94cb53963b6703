/*
 * Publishes a single Api handle named "Auth.PROXY_API", built once at class load from a new client
 * key and an AuthClientBuilder given 2.
 */
package auth.api;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.internal.auth.zzbt;

public abstract class ProxyApi {
    public static final Api PROXY_API;

    static {
        Api.ClientKey clientKey = new Api.ClientKey();
        AuthClientBuilder builder = new AuthClientBuilder(2);
        PROXY_API = new Api("Auth.PROXY_API", builder, clientKey);
        new zzbt();
    }
}
