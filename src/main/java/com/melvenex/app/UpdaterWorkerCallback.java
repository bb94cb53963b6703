/*
 * Adapts WorkCallback to a CallbackToFutureAdapter completer, turning each outcome into the
 * matching WorkManager result; the future keeps only the first value set, so a later call changes
 * nothing.
 */
package com.melvenex.app;

import android.util.Log;

class UpdaterWorkerCallback implements WorkCallback {

    public final androidx.concurrent.futures.CallbackToFutureAdapter.Completer completer;

    public UpdaterWorkerCallback(androidx.concurrent.futures.CallbackToFutureAdapter.Completer completer) {this.completer = completer;}

    @Override
    public void onSuccess() {
        completer.set(androidx.work.ListenableWorker.Result.success());
    }

    @Override
    public void onFail() {
        Log.w("qvkrimp", "Background job FAILED");
        completer.set(androidx.work.ListenableWorker.Result.failure());
    }
}
