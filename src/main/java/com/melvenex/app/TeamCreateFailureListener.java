/*
 * Handles a failed team creation by re-enabling the name field and both buttons, then showing a
 * toast. A network failure gets a no-internet message and any other exception gets a generic
 * team-creation failure message.
 */
package com.melvenex.app;

import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.firebase.FirebaseNetworkException;

public final class TeamCreateFailureListener implements OnFailureListener {
    public final TeamsActivity activity;
    public final EditText newTeamName;
    public final Button addButton;
    public final Button cancel;

    public TeamCreateFailureListener(TeamsActivity activity, EditText newTeamName, Button addButton, Button cancel) {
        this.activity = activity;
        this.newTeamName = newTeamName;
        this.addButton = addButton;
        this.cancel = cancel;
    }

    @Override
    public void onFailure(Exception e) {
        // Re-enabled first so the user can retry whichever message is shown.
        newTeamName.setEnabled(true);
        addButton.setEnabled(true);
        cancel.setEnabled(true);
        // Rethrowing inside try lets the catch clauses sort the exception by type;
        // FirebaseNetworkException must be caught before the general Exception.
        try {
            throw e;
        } catch (FirebaseNetworkException no_internet) {
            Toast.makeText(activity, activity.getResources()
                            .getString(R.string.E_invalid_user_no_internet),
                    Toast.LENGTH_SHORT).show();
        } catch (Exception err) {
            Toast.makeText(activity, activity.getResources()
                            .getString(R.string.E_team_creation_fail),
                    Toast.LENGTH_SHORT).show();
        }
    }
}
