package com.melvenex.app;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

class JoinStationResultContinuation implements Continuation<sa.j_2, Integer> {
    public JoinStationResultContinuation() {
    }

    @Override
    public Integer then(@NonNull Task<sa.j_2> task) {
        return (Integer) task.getResult().a;
    }
}
