/*
 * Runs when adding phone members to a station fails. It shows a failure toast and enables the
 * input field, search button, member list and both action buttons again, so the user can retry.
 */
package com.melvenex.app;

import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.Toast;

import com.google.android.gms.tasks.OnFailureListener;

/** Failure of adding phone members to a station: gives the form back and says so. */
public final class ErrorListener implements OnFailureListener {
    public final MembersActivity activity;
    public final EditText inputField;
    public final ImageButton searchButton;
    public final ListView membersList;
    public final Button addButton;
    public final Button cancelButton;

    /**
     * Every control passed in here is set enabled on failure; this class never touches them on
     * success.
     */
    public ErrorListener(MembersActivity activity, EditText inputField, ImageButton searchButton, ListView membersList, Button addButton, Button cancelButton) {
        this.activity = activity;
        this.inputField = inputField;
        this.searchButton = searchButton;
        this.membersList = membersList;
        this.addButton = addButton;
        this.cancelButton = cancelButton;
    }

    @Override
    public void onFailure(Exception exception) {
        // The exception is neither logged nor shown, so every failure gets the same message.
        Toast.makeText(activity, activity.getResources().getString(R.string.E_station_invite_fail), Toast.LENGTH_SHORT).show();
        inputField.setEnabled(true);
        searchButton.setEnabled(true);
        membersList.setEnabled(true);
        addButton.setEnabled(true);
        cancelButton.setEnabled(true);
    }
}
