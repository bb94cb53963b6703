/*
 * Keeps an EditText to a single line by removing line breaks as its text changes. The selection is
 * moved back by one where the removed character came before it.
 */
package com.melvenex.app;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

class LineBreakWatcher implements TextWatcher {

	public final EditText editText;

	public LineBreakWatcher(EditText editText) {
		this.editText = editText;
	}

	public void beforeTextChanged(CharSequence s, int start,
								  int count, int after) {
	}

	// Removes the first line break, keeping the selection in place
	public void onTextChanged(CharSequence s, int start,
							  int before, int count) {
		String text = s.toString();

		// Only the first break is removed per call. Example: "ab\ncd" with the cursor at 3 becomes
		// "abcd" with the cursor at 2.
		if (text.contains("\n")) {
			int indexOfNewLine = text.indexOf("\n");
			int selectionStart = editText.getSelectionStart();
			int selectionEnd = editText.getSelectionEnd();
			// The start moves only when the end also lies past the break, because the start never
			// exceeds the end.
			if (indexOfNewLine < selectionEnd) {
				selectionEnd--;
				if (indexOfNewLine < selectionStart) {
					selectionStart--;
				}
			}
			text = text.replaceFirst("\n", "");
			// If this watcher is attached to editText, setText calls onTextChanged again. That
			// nested call removes any further break and stops once none is left.
			editText.setText(text);
			// Both ends are clamped to the new length because setSelection throws for positions
			// past the end.
			editText.setSelection(Math.min(selectionStart, editText.length()), Math.min(selectionEnd, editText.length()));
		}
	}

	public void afterTextChanged(Editable s) {
	}
}
