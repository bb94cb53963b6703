// Stand-in for Firebase Functions' HttpsCallOptions: the call's timeout (seconds).
package com.google.firebase.functions;

public class HttpsCallOptions {
    public static final long DEFAULT_TIMEOUT = 70;
    public long timeout;
}
