/*
 * Defers one of two LifecycleUtils calls and passes it the context, looper and owner captured at
 * construction. Type 0 calls LifecycleUtils.d and every other type calls LifecycleUtils.a.
 */
package com.mapbox.common;

import android.content.Context;
import android.os.Looper;

import ke.l_2;

public final class ContextLooperRunnable implements Runnable {
    public final int type;

    public final Looper looper;

    public final l_2 owner;

    public final Context context;

    public ContextLooperRunnable(Context context, Looper looper, l_2 owner, int type) {
        this.type = type;
        this.context = context;
        this.looper = looper;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                LifecycleUtils.d(this.context, this.looper, this.owner);
                return;
            // Any value other than 0 lands here, negatives included.
            default:
                LifecycleUtils.a(this.context, this.looper, this.owner);
                return;
        }
    }
}
