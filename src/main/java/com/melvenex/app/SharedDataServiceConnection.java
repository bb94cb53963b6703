/*
 * Receives the bind callbacks for the shared data service. On connection, the binder it is given
 * is cast to SharedDataUpdater.SharedDataBinder.
 */
package com.melvenex.app;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

class SharedDataServiceConnection implements ServiceConnection {

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // The binder must be a SharedDataBinder, or the cast throws ClassCastException.
        SharedDataUpdater.SharedDataBinder binder = (SharedDataUpdater.SharedDataBinder) service;
        throw null;
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        throw null;
    }
}
