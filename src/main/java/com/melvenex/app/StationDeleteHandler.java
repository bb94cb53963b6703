/*
 * Serves three callback interfaces from one object whose Object fields are cast for each use.
 * onContinue deletes a station or team through the callable function "deleteStation" while a
 * loading screen is shown. onMapClick keeps a single marker on the tapped point, and onSelect
 * stores a chosen index or language according to kind. onContinue and onMapClick ignore kind, so
 * the constructor's arguments must match the callback that will fire.
 */
package com.melvenex.app;

import android.view.HapticFeedbackConstants;
import android.app.Dialog;
import android.widget.TextView;

import com.google.android.gms.tasks.Task;


import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicInteger;
import com.google.firebase.functions.FirebaseFunctions;
import com.google.firebase.functions.HttpsCallOptions;

public final class StationDeleteHandler implements PopupShower.PopupContinuer, SelectorDialog.SelectedListener, com.google.android.gms.maps.GoogleMap.OnMapClickListener {
	// Fields hold the objects used by the action selected by kind.
	public final int kind;
	public final Object adapter;
	public final Object item;
	public final Object dialog;

	public StationDeleteHandler(Object adapter, Object item, Object dialog, int kind) {
		this.kind = kind;
		this.adapter = adapter; this.item = item; this.dialog = dialog;
	}

	@Override
	public void onContinue() {
		StationItemAdapter owner = (StationItemAdapter) adapter;
		StationItem entry = (StationItem) item;
		Dialog dialogHandle = (Dialog) dialog;
		final LoadingShower progress = new LoadingShower(owner.context);
		progress.showLoadingScreen(true);
			String uid = owner.currentUser.getUid();
			// For a team, the entry's country value is sent as stationId and its own id as teamId;
			// for a station, only stationId is sent. The caller's uid is added in both cases.
			final Map<String, Object> feedback = new HashMap<>();if (entry.isTeam()) {
				feedback.put("stationId", entry.getCountry());
				feedback.put("teamId", entry.getStationId());
			} else {
				feedback.put("stationId", entry.getStationId());
			}
			feedback.put("callerId", uid);
			FirebaseFunctions service = owner.stationCoords;
			HttpsCallOptions options = new HttpsCallOptions();
			// The call uses the library's default timeout.
			options.timeout = HttpsCallOptions.DEFAULT_TIMEOUT;
			// The chain waits for the provider-installed task, builds the call context, and then
			// calls the function. TaskIntegerContinuation converts the result. Success goes to
			// TaskSuccessHandler kind 1 with the progress screen and dialog, and failure goes to
			// ErrorLogListener.
			Task task = FirebaseFunctions.providerInstalled.getTask();
			Executor executor = service.executor;
			task.continueWithTask(executor, new FirebaseFunctions.ContextContinuation(service, options))
					.continueWithTask(executor, new FirebaseFunctions.CallContinuation(service, "deleteStation", feedback, options))
					.continueWith(new TaskIntegerContinuation())
				.addOnSuccessListener(new TaskSuccessHandler(owner, entry, progress, dialogHandle, 1))
				.addOnFailureListener(new ErrorLogListener(2));
	}

	// Kind 2: a tap on the alert form's map keeps one pin, at the tapped point.
	@Override
	public void onMapClick(com.google.android.gms.maps.model.LatLng latLng) {
		com.google.android.gms.maps.model.Marker[] currentMarker = (com.google.android.gms.maps.model.Marker[]) item;
		((HomeFragment) adapter).rootView.performHapticFeedback(HapticFeedbackConstants.CONTEXT_CLICK);
		// Removing the earlier marker first keeps at most one pin on the map; the new marker is
		// stored back in the shared array.
		if (currentMarker[0] != null) {
			currentMarker[0].remove();
		}
		currentMarker[0] = ((com.google.android.gms.maps.GoogleMap[]) dialog)[0].addMarker(new com.google.android.gms.maps.model.MarkerOptions().position(latLng));
	}

	@Override
	public void onSelect(int i) {
		switch (kind) {
			case 1: {
				CameraActivity owner = (CameraActivity) adapter;
				final ArrayList<String> gpsOptions = (ArrayList<String>) item;
				SettingsSpinner settingsSpinner = (SettingsSpinner) dialog;
				owner.preferences.edit().putInt("camsett_gps", i).apply();
		// The index is saved under "camsett_gps", and the spinner shows at most the first 10
		// characters, so "High accuracy" becomes "High accur".
		settingsSpinner.setSpinText(gpsOptions.get(i).substring(0, Math.min(gpsOptions.get(i).length(), 10)));
			}
			break;
			case 3: {
				final AtomicInteger selectedIndex = (AtomicInteger) adapter;
				final TextView textView = (TextView) item;
				final ArrayList<String> choices = (ArrayList<String>) dialog;
				// Stores the index in the caller's shared counter and shows the chosen text.
				selectedIndex.set(i);
			textView.setText(choices.get(i));
			}
			break;
			default: {
				SettingsActivity owner = (SettingsActivity) adapter;
				String[] languageLabels = (String[]) item;
				String[] languageCodes = (String[]) dialog;
				// The stored value, or "def" when none is saved, is compared with the label at i.
				// When they differ, the language code at the same index is saved and the label is
				// shown.
				String value = owner.prefs.getString("lang","def");
			if (!languageLabels[i].equals(value)) {
				owner.prefs.edit().putString("lang",languageCodes[i]).apply();
				owner.langChosen.setText(languageLabels[i]);
			}
			}
			break;
		}
	}
}
