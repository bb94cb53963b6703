/*
 * WorkManager job whose startWork hands a completer to CallbackDispatcher; the future it returns
 * tells WorkManager when the job has ended.
 */
package com.melvenex.app;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;

public class UpdaterWorker extends ListenableWorker {

    public final FirebaseAuth auth;
    public FirebaseFirestore firestore;
    public final Context context;
    /**
     * Completes the job's future; onStopped reports failure only once this has been assigned.
     */
    public UpdaterWorkerCallback callback;

    public UpdaterWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);

        auth = FirebaseAuth.getInstance();
        this.context = context;
    }

    @NonNull
    @Override
    public com.google.common.util.concurrent.ListenableFuture startWork() {

        return CallbackToFutureAdapter.getFuture(new CallbackDispatcher(this, 1));
    }

    @Override
    public void onStopped() {
        // Copied into a local so the null check and the call see the same object.
        WorkCallback callback = this.callback;
        if (callback != null) {
            callback.onFail();
        }
    }
}
