// Stand-in for Firebase's AuthCredential: what a sign-in or reauthentication presents.
package com.google.firebase.auth;

public abstract class AuthCredential { }
