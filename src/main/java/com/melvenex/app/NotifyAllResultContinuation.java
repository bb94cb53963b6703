/*
 * Converts a finished callable-function task into the Integer the function returned, as a
 * Continuation step for later task stages.
 */
package com.melvenex.app;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

import com.google.firebase.functions.HttpsCallableResult;

class NotifyAllResultContinuation implements Continuation<HttpsCallableResult, Integer> {
	public NotifyAllResultContinuation() {
	}

	@Override
	public Integer then(@NonNull Task<HttpsCallableResult> task) {
		// getResult throws if the task failed, and the cast fails if value isn't an Integer.
		HttpsCallableResult doc = task.getResult();
		return (Integer) doc.getData();
	}
}
