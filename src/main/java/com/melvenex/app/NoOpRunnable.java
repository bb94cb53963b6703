/*
 * A Runnable whose run method does nothing when called.
 */
package com.melvenex.app;

public final class NoOpRunnable implements Runnable {
    @Override
    public final void run() {
    }
}
