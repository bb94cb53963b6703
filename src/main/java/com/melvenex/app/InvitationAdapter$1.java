package com.melvenex.app;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.functions.HttpsCallableResult;

class InvitationAdapter$1 implements Continuation<HttpsCallableResult, Integer> {
    public InvitationAdapter$1() {
    }

    @Override
    public Integer then(@NonNull Task<HttpsCallableResult> task) {
        return (Integer) task.getResult().getData();
    }
}
