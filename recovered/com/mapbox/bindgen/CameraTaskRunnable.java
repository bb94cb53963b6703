/*
 * Picks one fixed action from the type given at construction. Type 0 calls Cleaner.a, 2 writes a
 * debug log line, 1 does nothing, and any other value reads a static field.
 */
package com.mapbox.bindgen;

import android.util.Log;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.AlarmManagerSchedulerBroadcastReceiver;

public final class CameraTaskRunnable implements Runnable {
    public final int type;

    public CameraTaskRunnable(int type) {
        this.type = type;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                Cleaner.a();
                return;
            // Break here ends run just as return does, because no statement follows the switch.
            case 1:
                break;
            case 2:
                Log.d("Camera2CapturePipeline", "enableExternalFlashAeMode disabled");
                break;
            default:
                // the value read here is not used
                int ignored = AlarmManagerSchedulerBroadcastReceiver.a;
                return;
        }
    }
}
