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

/**
 * Runs once the new station's document reference is returned. It saves the user's updated station
 * list and then chains the station save listener.
 */
public final class StationIdsListener implements OnSuccessListener {
    public final StationsFragment fragment;
    public final String firstValue;
    public final String secondValue;
    public final String thirdValue;
    public final String fourthValue;
    public final ArrayList members;
    public final HashMap stationData;
    public final Dialog dialog;
    public final EditText editText;
    public final TextView textView;
    public final EditText editText2;
    public final EditText editText3;
    public final Button button;
    public final Button button2;

    public StationIdsListener(StationsFragment stationsFragment, String str, String str2, String str3, String str4, ArrayList arrayList, HashMap hashMap, Dialog dialog, EditText editText, TextView textView, EditText editText2, EditText editText3, Button button, Button button2) {
        this.fragment = stationsFragment;
        this.firstValue = str;
        this.secondValue = str2;
        this.thirdValue = str3;
        this.fourthValue = str4;
        this.members = arrayList;
        this.stationData = hashMap;
        this.dialog = dialog;
        this.editText = editText;
        this.textView = textView;
        this.editText2 = editText2;
        this.editText3 = editText3;
        this.button = button;
        this.button2 = button2;
    }

    @Override // com.google.android.gms.tasks.OnSuccessListener
    public final void onSuccess(Object result) {
        DocumentReference documentReference = (DocumentReference) result;
        // Start from the stations already held, skipping null items and empty IDs. Duplicates are
        // not removed.
        ArrayList arrayList = new ArrayList();
        ArrayList arrayList2 = this.fragment.stations;
        if (arrayList2 != null && !arrayList2.isEmpty()) {
            Iterator it = arrayList2.iterator();
            while (it.hasNext()) {
                StationItem stationItem = (StationItem) it.next();
                if (stationItem != null && !stationItem.getStationId().isEmpty()) {
                    arrayList.add(stationItem.getStationId());
                }
            }
        }
        // The new ID goes last, so the list passed on holds every existing ID plus the new one.
        arrayList.add(documentReference.getId());
        // The dialog inputs go to TaskFailureHandler mode 0. The StationItem is built only on
        // success.
        this.fragment.userDocument.update("stations", arrayList).addOnSuccessListener(new StationSaveSuccessListener(this.fragment, documentReference, this.firstValue, this.secondValue, this.thirdValue, this.fourthValue, this.members, this.stationData, this.dialog)).addOnFailureListener(new TaskFailureHandler(this.fragment, this.editText, this.textView, this.editText2, this.editText3, this.button, this.button2, 0));
    }
}
