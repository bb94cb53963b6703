/*
 * Continuation that turns a finished cloud function call into its result data cast to Integer; a
 * failed task or non-Integer data throws.
 */
package com.melvenex.app;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.functions.HttpsCallableResult;

class TaskIntegerContinuation implements Continuation<HttpsCallableResult, Integer> {
    @Override
    public Integer then(Task<HttpsCallableResult> task) {
        return (Integer) task.getResult().getData();
    }
}
