package com.melvenex.app;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

import sa.j_2;

class NotifyAllResultContinuation implements Continuation<j_2, Integer> {
	public NotifyAllResultContinuation() {
	}

	@Override
	public Integer then(@NonNull Task<j_2> task) {
		// getResult throws if the task failed, and the cast fails if value isn't an Integer.
		j_2 doc = task.getResult();
		return (Integer) doc.a;
	}
}
