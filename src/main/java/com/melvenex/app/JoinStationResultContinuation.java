/*
 * Turns a finished callable-function task into its Integer payload. A failed task makes getResult
 * throw, and a payload of another type makes the cast throw.
 */
package com.melvenex.app;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.functions.HttpsCallableResult;

class JoinStationResultContinuation implements Continuation<HttpsCallableResult, Integer> {
    public JoinStationResultContinuation() {
    }

    @Override
    public Integer then(@NonNull Task<HttpsCallableResult> task) {
        return (Integer) task.getResult().getData();
    }
}
