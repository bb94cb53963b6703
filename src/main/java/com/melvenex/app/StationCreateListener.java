/*
 * Handles the Create button of the new-station dialog. It trims the name and city, and if either
 * is under three characters it turns that field red and stops without sending anything. Otherwise
 * it builds the station document with the current user as its only member, permission type 0, and
 * disables every input and both buttons. Then it adds the document to the "stations" collection.
 * StationIdsListener takes over on success, and TaskFailureHandler in mode 1 re-enables the
 * controls on failure.
 */
package com.melvenex.app;

import android.app.Dialog;
import android.graphics.Color;
import android.view.HapticFeedbackConstants;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;


import java.time.Instant;
import java.util.ArrayList;
import java.util.HashMap;

public final class StationCreateListener implements View.OnClickListener {
    public final StationsFragment owner;
    public final EditText nameInput;
    public final EditText cityInput;
    public final TextView countryView;
    public final EditText addressInput;
    public final Button createButton;
    public final Button cancelButton;
    public final Dialog dialog;

    public StationCreateListener(StationsFragment owner, EditText nameInput, EditText cityInput, TextView countryView, EditText addressInput, Button createButton, Button cancelButton, Dialog dialog) {
        this.owner = owner;
        this.nameInput = nameInput;
        this.cityInput = cityInput;
        this.countryView = countryView;
        this.addressInput = addressInput;
        this.createButton = createButton;
        this.cancelButton = cancelButton;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        view.performHapticFeedback(HapticFeedbackConstants.CONTEXT_CLICK);
        // The creating user becomes the first and only member, with role "MANAGER" and a time
        // stamp of the current epoch second.
        StationMember userInfo = new StationMember(owner.currentUser.getUid(), null, "MANAGER", Instant.now().getEpochSecond(), 0);
        ArrayList<StationMember> members = new ArrayList<>();
        members.add(userInfo);
        // permMap is keyed by the member's uid, and each value is a map of nickname, addedBy,
        // addedTime and permissionType 0. It is built before validation, so a rejected click
        // simply discards it.
        HashMap<String, Object> permMap = new HashMap<>();
        HashMap<String, Object> dataMap = new HashMap<>();
        dataMap.put("nickname", userInfo.nickname);
        dataMap.put("addedBy", userInfo.addedBy);
        dataMap.put("addedTime", userInfo.addedTime);
        dataMap.put("permissionType", 0);
        permMap.put(userInfo.uid, dataMap);
        String name = nameInput.getText().toString().trim();
        // Checked after trimming, so "  ab " becomes "ab", has length 2 and is rejected.
        if (name.length() < 3) {
            nameInput.setTextColor(com.google.android.material.color.MaterialColors.getColor(owner.activity,
                    R.attr.textColorError, Color.RED));
            // Index 0 of getCompoundDrawables is the left drawable. It is tinted only when the
            // field has one.
            if (nameInput.getCompoundDrawables()[0] != null) {
                nameInput.getCompoundDrawables()[0].setTint(com.google.android.material.color.MaterialColors.getColor(owner.activity,
                        R.attr.textColorError, Color.RED));
            }
            // The dialog stays open with its controls enabled, so the user can correct the field
            // and press Create again.
            return;
        }
        String city = DialogUtils.textOf(cityInput);
        // Same three-character rule as the name. The city is checked only after the name has
        // passed.
        if (city.length() < 3) {
            cityInput.setTextColor(com.google.android.material.color.MaterialColors.getColor(owner.activity,
                    R.attr.textColorError, Color.RED));
            if (cityInput.getCompoundDrawables()[0] != null) {
                cityInput.getCompoundDrawables()[0].setTint(com.google.android.material.color.MaterialColors.getColor(owner.activity,
                        R.attr.textColorError, Color.RED));
            }
            return;
        }
        // Country and address are not validated and may be empty strings.
        String country = countryView.getText().toString().trim();
        String address = DialogUtils.textOf(addressInput);
        HashMap<String, Object> data = new HashMap<>();
        data.put("name", name);
        data.put("managerUid", owner.currentUser.getUid());
        data.put("country", country);
        data.put("city", city);
        data.put("address", address);
        // Stores the key explicitly with a null value.
        data.put("coords", null);
        data.put("members", permMap);
        // Taken by a separate Instant.now() call, so it can be one second later than the member's
        // addedTime.
        data.put("creationTime", Instant.now().getEpochSecond());
        // The controls are disabled before the write so the form cannot be edited or submitted
        // twice while the add is pending. TaskFailureHandler restores them on failure.
        nameInput.setEnabled(false);
        countryView.setEnabled(false);
        cityInput.setEnabled(false);
        addressInput.setEnabled(false);
        createButton.setEnabled(false);
        cancelButton.setEnabled(false);
        owner.firestore.collection("stations")
                .add(data)
                .addOnSuccessListener(new StationIdsListener(owner, name, country, city, address, members, data, dialog, nameInput, countryView, cityInput, addressInput, createButton, cancelButton))
                .addOnFailureListener(new TaskFailureHandler(owner, nameInput, countryView, cityInput, addressInput, createButton, cancelButton, 1));
    }
}
