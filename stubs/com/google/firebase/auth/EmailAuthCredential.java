// Stand-in for EmailAuthCredential: an email and its password.
package com.google.firebase.auth;

public class EmailAuthCredential extends AuthCredential {
    final String email, password;

    public EmailAuthCredential(String email, String password, String signInLink, String cachedState, boolean isForLinking) { this.email = email; this.password = password; }
}
