/*
 * Runs after each edit to reset the EditText's text colour and the tint of its first compound
 * drawable to the primary text colour from QvkrUtils. The other two TextWatcher callbacks do
 * nothing.
 */
package com.melvenex.app;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

class TeamNameWatcher implements TextWatcher {
	public final TeamsActivity activity;
	public final EditText editText;
	public TeamNameWatcher(final TeamsActivity activity, final EditText editText) {
		this.activity = activity;
		this.editText = editText;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		// Do nothing method
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Do nothing method
	}

	@Override
	public void afterTextChanged(Editable s) {
		editText.setTextColor(QvkrUtils.getPrimaryTextColor(activity));
		// Slot 0 of the compound drawables is null when no drawable is set there, so the tint is
		// applied only when one exists.
		if(editText.getCompoundDrawables()[0] != null)
			editText.getCompoundDrawables()[0].setTint(QvkrUtils.getPrimaryTextColor(activity));
	}
}
