// Stand-in for GoogleAuthCredential: a Google ID token (and access token).
package com.google.firebase.auth;

public class GoogleAuthCredential extends AuthCredential {
    final String idToken;

    /**
     * The access token is dropped here, while Firebase can sign in with it alone.
     */
    public GoogleAuthCredential(String idToken, String accessToken) { this.idToken = idToken; }
}
