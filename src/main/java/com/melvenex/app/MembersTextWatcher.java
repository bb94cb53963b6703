/*
 * Shows or hides a search field's clear button after each edit, using the activity's current
 * station to decide.
 */
package com.melvenex.app;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

class MembersTextWatcher implements TextWatcher {

    final MembersActivity activity;
    final EditText input;
    final ImageButton clearButton;

    public MembersTextWatcher (MembersActivity activity, EditText input, ImageButton clearButton) {
        this.activity = activity;
        this.input = input;
        this.clearButton = clearButton;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // For a non-team station the button appears only once the trimmed input has two
        // characters. For example, "a " hides it and "ab" shows it. For a team the button is
        // always shown. The activity's station must already be loaded.
        if (!activity.station.isTeam() && input.getText().toString().trim().length() < 2 ) {
            clearButton.setVisibility(View.GONE);
            return;
        }
        clearButton.setVisibility(View.VISIBLE);
    }
}
