/*
 * Finishes adding a map marker once its save task completes. On success it adds the item to the
 * fragment at the selected holder's point, using the input text and coords[0]. It then records the
 * hydrant map through MapDbManager, shows a confirmation toast, leaves measure mode, clears isBusy
 * and closes the dialog. On failure it enables the form's controls, shows an error toast and logs
 * the task's exception.
 */
package com.melvenex.app;

import android.app.Dialog;
import android.util.Log;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.mapbox.geojson.Point;

import java.util.HashMap;

public final class MarkerAddCompleteListener implements OnCompleteListener {
	public final MapFragment fragment;
	public final EditText input;
	public final int[] coords;
	public final HashMap hydrants;
	public final Dialog dialog;
	public final LinearLayout layout;
	public final Button firstButton;
	public final Button secondButton;
	public MarkerAddCompleteListener(MapFragment fragment, EditText input, int[] coords, HashMap hydrants, Dialog dialog, LinearLayout layout,
	Button firstButton, Button secondButton) {
		this.fragment = fragment;
		this.input = input;
		this.coords = coords;
		this.hydrants = hydrants;
		this.dialog = dialog;
		this.layout = layout;
		this.firstButton = firstButton;
		this.secondButton = secondButton;
	}

	@Override
	public final void onComplete(Task task) {
		if (task.isSuccessful()) {
			// selectedHolder[0] must be set and its geometry must be a Point, or this cast fails.
			fragment.addHydrantItem((Point) (fragment.selectedHolder[0].geometry), DialogUtils.textOf(this.input), coords[0]);
			// The database manager is created on first use and kept on the fragment for later
			// calls. The key is pendingText after the literal "ro_" prefix.
			if (fragment.dbManager == null) {
				fragment.dbManager = new MapDbManager(fragment.activity);}fragment.dbManager.addHydrant(hydrants,"ro_" + (fragment.pendingText));
				Toast.makeText(fragment.activity, fragment.activity.getResources().getString(R.string.map_add_succ), Toast.LENGTH_SHORT).show();
				fragment.setMeasureMode(false);
				fragment.isBusy = false;
				dialog.dismiss();
		} else { input.setEnabled(true);
					layout.setEnabled(true);
					firstButton.setEnabled(true);
					secondButton.setEnabled(true);
					Toast.makeText(fragment.activity, fragment.activity.getResources().getString(R.string.E_save_failed), Toast.LENGTH_SHORT).show();
					Log.e("qvkrimp", "MapFragment Marker add fail", task.getException());
					}
	}
}
