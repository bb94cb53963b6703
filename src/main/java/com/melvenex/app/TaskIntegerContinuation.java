package com.melvenex.app;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

/**
 * Turns a task's result field a into an Integer. getResult throws if the task failed.
 */
class TaskIntegerContinuation implements Continuation<sa.j_2, Integer> {
    @Override
    public Integer then(Task<sa.j_2> task) {
        return (Integer) task.getResult().a;
    }
}
