/*
 * Publishes the Google Sign-In Api handle, built once at class load; reading ProxyApi.PROXY_API
 * first makes ProxyApi's static setup run before this one.
 */
package auth.api;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.internal.auth_api.zbd;

/**
 * API for Google Sign-In.
 */
public abstract class SignInApi {
    public static final Api GOOGLE_SIGN_IN_API;

    static {
        Api.ClientKey clientKey = new Api.ClientKey();
        AuthClientBuilder builder = new AuthClientBuilder(1);
        Api proxyApi = ProxyApi.PROXY_API;
        GOOGLE_SIGN_IN_API = new Api("Auth.GOOGLE_SIGN_IN_API", builder, clientKey);
        new zbd();
    }
}
