package com.melvenex.app;

import android.util.Log;

import com.google.android.gms.tasks.OnFailureListener;

/**
 * Failure listener that logs errors.
 *
 * mode 0 – ignore the error
 * mode 1 – MessageReceiver token save error
 * other  – StationItemAdapter delete error
 */
public final class ErrorLogListener implements OnFailureListener {
    public final int mode;

    public ErrorLogListener(int mode) {
        this.mode = mode;
    }

    // Unused no-op handler.
    private void ignoreFailure(Exception e) {}

    @Override
    public void onFailure(Exception e) {
        // Mode 0 drops the failure silently; the other modes log it at error level with the
        // exception.
        switch (mode) {
            case 0: break;
            case 1: Log.e("qvkrimp", "MessageReceiver onNewToken save error", e); break;
            default: Log.e("qvkrimp", "StationItemAdapter delete error", e); break;
        }
    }
}
