/*
 * Handles a failed member save. It re-enables the dialog controls that MemberSaveClickListener
 * disabled, then shows a short toast: a network message for FirebaseNetworkException and a generic
 * save-failed message for anything else.
 */
package com.melvenex.app;

import android.content.Context;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.firebase.FirebaseNetworkException;


/**
 * Executed when saving the member fails.
 */
public final class MemberUpdateFailureListener implements OnFailureListener
{
    /** The instance of the StationMemberAdapter. */
    public final StationMemberAdapter adapter;

    /** The EditText containing the new nickname, re-enabled on failure. */
    public final EditText nicknameField;

    /** The country TextView, re-enabled on failure. */
    public final TextView titleView;

    /** The cancel button, re-enabled on failure. */
    public final Button cancelButton;

    /** The save button, re-enabled on failure. */
    public final Button confirmButton;

    /**
     * Constructor
     *
     * @param adapter The instance of the StationMemberAdapter.
     * @param nicknameField The EditText containing the new nickname, re-enabled on failure.
     * @param titleView The country TextView, re-enabled on failure.
     * @param cancelButton The cancel button, re-enabled on failure.
     * @param confirmButton The save button, re-enabled on failure.
     */
    public MemberUpdateFailureListener(StationMemberAdapter adapter, EditText nicknameField, TextView titleView, Button cancelButton, Button confirmButton)
    {
        this.adapter = adapter;
        this.nicknameField = nicknameField;
        // titleView holds whichever view the caller passes; MemberSaveClickListener passes its
        // country view here.
        this.titleView = titleView;
        this.cancelButton = cancelButton;
        this.confirmButton = confirmButton;
    }

    @Override
    public void onFailure(Exception e)
    {
        // The controls are re-enabled before any message is shown, so the user can retry or cancel
        // either way.
        nicknameField.setEnabled(true);
        titleView.setEnabled(true);
        cancelButton.setEnabled(true);
        confirmButton.setEnabled(true);

        Context context = adapter.context;

        // Rethrowing e lets the catch clauses choose the message by exception type. The network
        // clause must come first, because the general Exception clause matches everything.
        try { throw e; }
        // If there was no network connection, notify the user as such
        catch (FirebaseNetworkException noInternetException) { Toast.makeText(context, context.getResources().getString(R.string.E_invalid_user_no_internet), Toast.LENGTH_SHORT).show(); }
        // Any other error
        catch (Exception getStationException) { Toast.makeText(context, context.getResources().getString(R.string.E_save_failed), Toast.LENGTH_SHORT).show(); }

    }
}
