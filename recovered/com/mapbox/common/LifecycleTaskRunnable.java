/*
 * Defers a single call on the stored owner, chosen by type: 0 goes to LifecycleService.a, 1 to
 * LifecycleService.b, 2 to LifecycleUtils.e, and every other value to LifecycleUtils.b.
 */
package com.mapbox.common;

import ke.l_2;

public final class LifecycleTaskRunnable implements Runnable {
    public final int type;

    public final l_2 owner;

    public LifecycleTaskRunnable(l_2 owner, int type) {
        this.type = type;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                LifecycleService.a(this.owner);
                return;
            case 1:
                LifecycleService.b(this.owner);
                return;
            case 2:
                LifecycleUtils.e(this.owner);
                return;
            default:
                LifecycleUtils.b(this.owner);
                return;
        }
    }
}
