package com.melvenex.app;

import com.google.android.gms.tasks.OnSuccessListener;

/**
 * Success listener that does nothing. Any non-null result would fail the Void cast.
 */
public final class VoidSuccessListener implements OnSuccessListener {

    public VoidSuccessListener() {
    }

    @Override
    public final void onSuccess(Object result) {
        // The result carries no data and is ignored.
    }
}
