/*
 * Saves an edited member nickname to Firestore. On click it builds a map from the member's current
 * addedBy, addedTime and nickname, and adds permissionType only when canEdit is false. If the new
 * nickname passes the check, it replaces the old one, and the map is written as the member's entry
 * in the station or team document. The dialog's inputs stay disabled while the write runs;
 * TaskSuccessHandler receives the result on success, and MemberUpdateFailureListener re-enables
 * the inputs on failure.
 */
package com.melvenex.app;

import android.app.Dialog;
import android.view.HapticFeedbackConstants;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import com.google.firebase.firestore.DocumentReference;

/**
 * The OnClick listener for saving the data in the edit member dialog popup.
 */
public final class MemberSaveClickListener implements View.OnClickListener
{
    /** The instance of the StationMemberAdapter. */
    public final StationMemberAdapter adapter;

    /** The edited member. */
    public final StationMember member;

    /** When false, the permission type of the member is kept in the update. */
    public final boolean canEdit;

    /** The EditText containing the new nickname, disabled while saving. */
    public final EditText nicknameField;

    /** The country TextView, disabled while saving. */
    public final TextView countryView;

    /** The cancel button, disabled while saving. */
    public final Button cancelButton;

    /** The save button, disabled while saving. */
    public final Button confirmButton;

    /** The dialog passed on to the success handler. */
    public final Dialog dialog;

    public MemberSaveClickListener(StationMemberAdapter adapter, StationMember member, boolean canEdit, EditText nicknameField,
                            TextView memberCountryTextView, Button cancelButton, Button confirmButton, Dialog dialog)
    {
        this.adapter = adapter;
        this.member = member;
        this.canEdit = canEdit;
        this.nicknameField = nicknameField;
        this.countryView = memberCountryTextView;
        this.cancelButton = cancelButton;
        this.confirmButton = confirmButton;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v)
    {
        v.performHapticFeedback(HapticFeedbackConstants.CONTEXT_CLICK);

        Map<String, Object> updatedMember = new HashMap<>();
        updatedMember.put("addedBy", member.getAddedBy());
        updatedMember.put("addedTime", member.getAddedTime());
        // The current nickname is put in first so the map is complete; it is replaced below only
        // when the edit passes the check.
        updatedMember.put("nickname", member.getNickname());
        if (!canEdit) updatedMember.put("permissionType", member.getPermissionType());

        String updatedNickname = DialogUtils.textOf(nicknameField);
        // A nickname shorter than 3 characters, or one equal to the current nickname, writes
        // nothing and leaves the dialog open. For example, "Al" is ignored.
        if (updatedNickname.length() >= 3 && !updatedNickname.equals(member.getNickname()))
        {
            updatedMember.put("nickname", updatedNickname);
            // All four controls are disabled before the write starts, so the save cannot be
            // started twice and the dialog cannot be cancelled while the write runs.
            nicknameField.setEnabled(false);
            countryView.setEnabled(false);
            cancelButton.setEnabled(false);
            confirmButton.setEnabled(false);
            // The member map lives in the station's document, or in its team's under the station.
            StationItem station = ((MembersActivity) adapter.context).station;
            // For a team the path is stations/<country>/teams/<stationId>; otherwise it is
            // stations/<stationId>.
            DocumentReference stationDoc = station.isTeam()
                    ? adapter.firestore.collection("stations").document(station.getCountry()).collection("teams").document(station.getStationId())
                    : adapter.firestore.collection("stations").document(station.getStationId());
            // The dotted field path "members.<uid>" targets only this member's entry in the
            // members map and sets it to updatedMember, leaving the other members' entries as they
            // are.
            stationDoc
                    .update("members." + member.getUid(), updatedMember)
                    .addOnSuccessListener(new TaskSuccessHandler(adapter, member, updatedMember, dialog, 3))
                    .addOnFailureListener(new MemberUpdateFailureListener(adapter, nicknameField, countryView, cancelButton, confirmButton));
        }
    }
}
