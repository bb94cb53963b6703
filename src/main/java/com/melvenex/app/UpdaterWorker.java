package com.melvenex.app;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.WorkerParameters;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;

public class UpdaterWorker extends k4.n_2 {

    public final FirebaseAuth auth;
    public FirebaseFirestore firestore;
    public final Context context;
    public UpdaterWorkerCallback callback;

    public UpdaterWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);

        auth = FirebaseAuth.getInstance();
        this.context = context;
    }

    @NonNull
    @Override
    public y8.b_2 startWork() {

        return s9.t1_2.d(new UpdaterWorkerResolver(this, 1));
    }

    @Override
    public void onStopped() {
        WorkCallback callback = this.callback;
        if (callback != null) {
            callback.onFail();
        }
    }
}
