/*
 * Forwards the stored boolean to one of two handlers chosen by type. Type 0 treats the target as a
 * ReachabilityOfflineSwitchObserver; any other type treats it as an l_2 and calls
 * LifecycleUtils.f.
 */
package com.mapbox.common;

import ke.l_2;

public final class ObserverTaskRunnable implements Runnable {
    public final boolean state;
    public final int type;

    public final Object target;

    public ObserverTaskRunnable(int type, Object target, boolean state) {
        this.type = type;
        this.target = target;
        this.state = state;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                // The caller must pass a target of the type this case casts to, or the cast throws
                // ClassCastException.
                Reachability.ReachabilityOfflineSwitchObserver observer = (Reachability.ReachabilityOfflineSwitchObserver) this.target;
                Reachability.ReachabilityOfflineSwitchObserver.a(observer, this.state);
                return;
            default:
                l_2 owner = (l_2) this.target;
                LifecycleUtils.f(owner, this.state);
                return;
        }
    }
}
