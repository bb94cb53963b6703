package com.melvenex.app;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

import sa.TaskResult;

class HomeFragment$3 implements Continuation<TaskResult, Integer> {
	public HomeFragment$3() {
	}

	@Override
	public Integer then(@NonNull Task<TaskResult> task) {
		// getResult throws if the task failed, and the cast fails if value isn't an Integer.
		TaskResult doc = task.getResult();
		return (Integer) doc.value;
	}
}
