/*
 * Runs after a new station document has been created and receives its DocumentReference. It
 * records the station in the user's stations array: the array is rebuilt from the fragment's held
 * stations plus the new id, then written to the user document. Everything captured from the create
 * dialog is passed on. On success, StationSaveSuccessListener adds the station locally. On
 * failure, TaskFailureHandler mode 0 receives the dialog's inputs and buttons.
 */
package com.melvenex.app;

import android.app.Dialog;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.gms.tasks.OnSuccessListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import com.google.firebase.firestore.DocumentReference;

public final class StationIdsListener implements OnSuccessListener {
    public final StationsFragment fragment;
    public final String name;
    public final String country;
    public final String city;
    public final String address;
    public final ArrayList members;
    public final HashMap stationData;
    public final Dialog dialog;
    public final EditText nameInput;
    public final TextView countryView;
    public final EditText cityInput;
    public final EditText addressInput;
    public final Button createButton;
    public final Button cancelButton;

    public StationIdsListener(StationsFragment stationsFragment, String name, String country, String city, String address, ArrayList members, HashMap stationData, Dialog dialog, EditText nameInput, TextView countryView, EditText cityInput, EditText addressInput, Button createButton, Button cancelButton) {
        this.fragment = stationsFragment;
        this.name = name;
        this.country = country;
        this.city = city;
        this.address = address;
        this.members = members;
        this.stationData = stationData;
        this.dialog = dialog;
        this.nameInput = nameInput;
        this.countryView = countryView;
        this.cityInput = cityInput;
        this.addressInput = addressInput;
        this.createButton = createButton;
        this.cancelButton = cancelButton;
    }

    @Override // com.google.android.gms.tasks.OnSuccessListener
    public final void onSuccess(Object result) {
        DocumentReference documentReference = (DocumentReference) result;
        // The whole array is rebuilt and written with update instead of an array union. The stored
        // list therefore ends up equal to what this fragment holds plus the new id.
        ArrayList stationIds = new ArrayList();
        ArrayList heldStations = this.fragment.stations;
        if (heldStations != null && !heldStations.isEmpty()) {
            Iterator it = heldStations.iterator();
            while (it.hasNext()) {
                StationItem stationItem = (StationItem) it.next();
                // Null entries and entries with an empty id are left out. Duplicate ids are not
                // filtered.
                if (stationItem != null && !stationItem.getStationId().isEmpty()) {
                    stationIds.add(stationItem.getStationId());
                }
            }
        }
        // The new id goes last. For example, held ids [a, b] plus new id c gives [a, b, c].
        stationIds.add(documentReference.getId());
        this.fragment.userDocument.update("stations", stationIds).addOnSuccessListener(new StationSaveSuccessListener(this.fragment, documentReference, this.name, this.country, this.city, this.address, this.members, this.stationData, this.dialog)).addOnFailureListener(new TaskFailureHandler(this.fragment, this.nameInput, this.countryView, this.cityInput, this.addressInput, this.createButton, this.cancelButton, 0));
    }
}
