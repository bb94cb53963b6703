/*
 * Handles taps on the alert screen's buttons; kind picks whether to start the ongoing-alert
 * service, stop it, or launch the stored intent. The stored intent serves both as the source of
 * the docPath extra and, for kind 1, as the activity to open.
 */
package com.melvenex.app;

import android.content.Intent;
import android.view.View;

/** Click listener that performs one of several alert actions, selected by kind. */
public final class AlertIntentClickListener implements View.OnClickListener {
	// Fields hold the objects used by the action selected by kind.
	public final int kind;
	public final AlertActivity activity;
	public final Intent intent;

	public AlertIntentClickListener(AlertActivity activity, Intent intent, int kind) {
		this.kind = kind; this.activity = activity; this.intent = intent;
	}

	@Override
	public final void onClick(View v) {
		// Kinds 0 and 2+ forward the alert's "docPath" extra to the ongoing-alert service with a
		// start or stop action. startForegroundService requires the service to call
		// startForeground soon after it starts.
		switch (kind) {
			// Kind 0 hides participateLayout before the service call.
			case 0: {activity.participateLayout.setVisibility(View.GONE);
				Intent serviceIntent = new Intent(activity, OngoingAlertService.class);
				serviceIntent.setAction("qvkrfire.ong_start");
				serviceIntent.putExtra("docPath", intent.getStringExtra("docPath"));
				activity.startForegroundService(serviceIntent);} break;
			case 1: {
				// Kind 1 starts the stored intent unchanged.
				activity.startActivity(intent);} break;
			// Every kind other than 0 and 1 lands here, negative values included.
			default: {
				Intent serviceIntent = new Intent(activity, OngoingAlertService.class);
				serviceIntent.setAction("qvkrfire.ong_stop");
				serviceIntent.putExtra("docPath", intent.getStringExtra("docPath"));
				activity.startForegroundService(serviceIntent);
				// The stop path hides the layout only after the service call, so a throw from
				// startForegroundService leaves it shown.
				activity.participateLayout.setVisibility(View.GONE);} break;
		}
	}
}
