/*
 * Failure listener for station-form writes. It first re-enables the controls it was given, then
 * reports the error in a way set by mode. Modes 0 and 1 behave the same: they treat owner as a
 * StationsFragment and pass the exception to showCreationError. Every other mode treats owner as a
 * StationItemAdapter and shows one of two toasts, chosen by the exception's type, using the
 * adapter's context.
 */
package com.melvenex.app;

import android.content.Context;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.firebase.FirebaseNetworkException;

public final class TaskFailureHandler implements OnFailureListener {
    /**
     * Decides how owner is cast, so the owner passed in must match the mode or onFailure throws
     * ClassCastException.
     */
    public final int mode;
    /**
     * A StationsFragment for modes 0 and 1, and a StationItemAdapter otherwise.
     */
    public final Object owner;
    public final EditText nameInput;
    public final TextView countryView;
    public final EditText cityInput;
    public final EditText addressInput;
    /**
     * In the default mode this slot holds the edit button rather than a create button.
     */
    public final Button createButton;
    public final Button cancelButton;

    public TaskFailureHandler(Object owner, EditText nameInput, TextView countryView, EditText cityInput, EditText addressInput, Button createButton, Button cancelButton, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.nameInput = nameInput;
        this.countryView = countryView;
        this.cityInput = cityInput;
        this.addressInput = addressInput;
        this.createButton = createButton;
        this.cancelButton = cancelButton;
    }

    @Override
    public final void onFailure(Exception ex) {
        switch (mode) {
            case 0: {
                StationsFragment owner = (StationsFragment) this.owner;
                // Re-enabling the form reverses the disabling done before the write, so the user
                // can retry.
                nameInput.setEnabled(true);
                countryView.setEnabled(true);
                cityInput.setEnabled(true);
                addressInput.setEnabled(true);
                createButton.setEnabled(true);
                cancelButton.setEnabled(true);
                owner.showCreationError(ex);
                break;
            }
            case 1: {
                StationsFragment owner = (StationsFragment) this.owner;
                nameInput.setEnabled(true);
                countryView.setEnabled(true);
                cityInput.setEnabled(true);
                addressInput.setEnabled(true);
                createButton.setEnabled(true);
                cancelButton.setEnabled(true);
                owner.showCreationError(ex);
                break;
            }
            default: {
                StationItemAdapter adapter = (StationItemAdapter) this.owner;
                Button editButton = this.createButton;
                nameInput.setEnabled(true);
                countryView.setEnabled(true);
                cityInput.setEnabled(true);
                addressInput.setEnabled(true);
                editButton.setEnabled(true);
                cancelButton.setEnabled(true);
                Context context = adapter.context;
                // The exception is rethrown only to branch on its type. FirebaseNetworkException gets the
                // no-internet message. Every other exception gets the generic failure message, so
                // nothing escapes this handler.
                try {
                    throw ex;
                } catch (FirebaseNetworkException e) {
                    Toast.makeText(context,
                            context.getResources().getString(R.string.E_invalid_user_no_internet),
                            Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    Toast.makeText(context,
                            context.getResources().getString(R.string.E_station_creation_fail),
                            Toast.LENGTH_SHORT).show();
                }
                break;
            }
        }
    }
}
