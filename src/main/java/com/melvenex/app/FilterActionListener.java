/*
 * Handles two dialog buttons, selected by the mode that the constructor sets. In mode 0 the click
 * filters candidate members by a query. For a team it does this from a local list, and otherwise
 * it runs two Firestore prefix queries on users by email and phone. A one-element array keeps the
 * last query so a repeated search does nothing. In mode 1 the click collects only the station
 * fields that changed, disables the dialog, and sends one Firestore update. The outcome goes to
 * success and failure handlers.
 */
package com.melvenex.app;

import android.view.HapticFeedbackConstants;
import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.Source;
import com.google.firebase.firestore.FieldPath;
import com.google.firebase.firestore.Filter;
import com.google.firebase.firestore.core.FieldFilter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

public final class FilterActionListener implements View.OnClickListener {
    // Mode 0 filters members, mode 1 saves the edits of a station; the fields are shared by both.
    public final int mode;
    public final Object toIgnore;
    public final EditText toUpdate;
    public final Object toInspect;
    public final Object toFind;
    public final Object toClone;
    public final Object toDetect;
    public final View toStore;
    public final TextView toPrint;
    public final Object toDelete;

    /**
     * Builds the member filter (mode 0); startString is a shared one-element holder for the last
     * query, and contactsUserList is the full list a team search filters.
     */
    public FilterActionListener(MembersActivity imp, EditText inputEmail, ImageButton filterButton, String[] startString, ArrayList<AppUser> contactEmailsList, ArrayList<AppUser> contactsUserList, ListView contactsListView, TextView emptyTextView, MemberFindAdapter membersFindAdapter) {
        toIgnore = imp;
        toUpdate = inputEmail;
        toInspect = filterButton;
        toFind = startString;
        toClone = contactEmailsList;
        toDetect = contactsUserList;
        toStore = contactsListView;
        toPrint = emptyTextView;
        toDelete = membersFindAdapter;
        mode = 0;
    }

    @Override
    public void onClick(View v) {
        switch (mode) {
            case 0:
                MembersActivity imp = (MembersActivity) toIgnore;
                EditText inputEmail = toUpdate;
                ImageButton filterButton = (ImageButton) toInspect;
                String[] startString = (String[]) toFind;
                ArrayList<AppUser> contactEmailsList = (ArrayList<AppUser>) toClone;
                ArrayList<AppUser> contactsUserList = (ArrayList<AppUser>) toDetect;
                ListView contactsListView = (ListView) toStore;
                TextView emptyTextView = toPrint;
                MemberFindAdapter membersFindAdapter = (MemberFindAdapter) toDelete;

                FirebaseFirestore db = imp.firestore;
                // Teams can search with any text, even empty; other stations need at least two
                // characters after trimming.
                if (imp.station.isTeam() || inputEmail.getText().toString().trim().length() >= 2) {
                    v.performHapticFeedback(HapticFeedbackConstants.CONTEXT_CLICK);
                    filterButton.setVisibility(View.GONE);
                    inputEmail.clearFocus();
                    InputMethodManager imm = (InputMethodManager) imp.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(inputEmail.getWindowToken(), 0);
                    // The query is compared lowercased with the last one, so retyping the same
                    // text only hides the keyboard and button.
                    if (!inputEmail.getText().toString().trim().toLowerCase().equals(startString[0])) {
                        startString[0] = inputEmail.getText().toString().trim().toLowerCase();
                        // The shown list is cleared and the adapter told at once, so old results
                        // vanish before new ones arrive.
                        contactEmailsList.clear();
                        membersFindAdapter.notifyDataSetChanged();
                        if (imp.station.isTeam()) {
                            // An empty team query shows the whole team list.
                            if (inputEmail.getText().toString().trim().isEmpty()) {
                                contactEmailsList.addAll(contactsUserList);
                            } else {
                                for (AppUser element : contactsUserList) {
                                    // The name must start with the query (both lowercased), while
                                    // email and phone only need to contain it and are not
                                    // lowercased. So "an" matches name "Anna" and email "joan@x".
                                    // A null phone would throw here.
                                    if (element.getName().trim().toLowerCase().startsWith(startString[0])
                                            || (element.getEmail() != null && element.getEmail().trim().contains(startString[0]))
                                            || element.getPhone().trim().contains(startString[0])
                                    ) contactEmailsList.add(element);
                                }
                            }
                            if (contactEmailsList.isEmpty()) {
                                contactsListView.setVisibility(View.GONE);
                                emptyTextView.setVisibility(View.VISIBLE);
                                Log.d("qvkrimp", "a 5");
                            } else {
                                contactsListView.setVisibility(View.VISIBLE);
                                emptyTextView.setVisibility(View.GONE);
                                // Sorted by AppUser's natural ordering before the adapter is
                                // refreshed.
                                Collections.sort(contactEmailsList);
                                membersFindAdapter.notifyDataSetChanged();
                                Log.d("qvkrimp", "a 6");
                            }
                        } else {
                            // Prefix search on e-mail and phone, run against the server only
                            Task emailTask = db.collection("users")
                                    .where(new Filter.UnaryFilter(FieldPath.fromDotSeparatedPath("email"), FieldFilter.Operator.GREATER_THAN_OR_EQUAL, startString[0]))
                                    .where(new Filter.UnaryFilter(FieldPath.fromDotSeparatedPath("email"), FieldFilter.Operator.LESS_THAN_OR_EQUAL, startString[0]
                                            + "\uf8ff"))
                                    .get(Source.SERVER);
                            Task phoneTask = db.collection("users")
                                    .where(new Filter.UnaryFilter(FieldPath.fromDotSeparatedPath("phone"), FieldFilter.Operator.GREATER_THAN_OR_EQUAL, startString[0]))
                                    .where(new Filter.UnaryFilter(FieldPath.fromDotSeparatedPath("phone"), FieldFilter.Operator.LESS_THAN_OR_EQUAL, startString[0]
                                            + "\uf8ff"))
                                    .get(Source.SERVER);
                            Log.d("qvkrimp", "a 1");
                            // whenAllComplete finishes even if one query fails, so
                            // TaskCompleteHandler receives both tasks and must check each result
                            // itself.
                            Tasks.whenAllComplete(emailTask, phoneTask).addOnCompleteListener(
                                    new TaskCompleteHandler(contactEmailsList,
                                            contactsListView, emptyTextView, membersFindAdapter));
                        }
                    }
                }
                break;
            case 1:
            default:
                // In mode 1 toInspect holds the StationItem, toFind and toClone the city and
                // address fields, toDetect and toStore the cancel and ok buttons, and toDelete the
                // dialog.
                StationItemAdapter imp1 = (StationItemAdapter) toIgnore;
                StationItem stationItem = (StationItem) toInspect;
                EditText name = toUpdate;
                EditText city = (EditText) toFind;
                EditText address = (EditText) toClone;
                TextView errorTextView = toPrint;
                Button cancel = (Button) toDetect;
                Button ok = (Button) toStore;
                Dialog dialog = (Dialog) toDelete;
                v.performHapticFeedback(HapticFeedbackConstants.CONTEXT_CLICK);
                HashMap<String, Object> map = new HashMap<>();
                String tmp = DialogUtils.textOf(name);
                // A field is sent only if it has at least 3 characters and differs from the
                // current value; "Al" or an unchanged name is left out.
                if (tmp.length() >= 3 && !tmp.equals(stationItem.getName())) map.put("name", tmp);
                // Teams can change only their name; city and address apply to stations.
                if (!stationItem.isTeam()) {
                    tmp = DialogUtils.textOf(city);
                    if (tmp.length() >= 3 && !tmp.equals(stationItem.getCity())) map.put("city", tmp);
                    tmp = DialogUtils.textOf(address);
                    if (tmp.length() >= 3 && !tmp.equals(stationItem.getAddress())) map.put("address", tmp);
                }
                // With nothing changed, no request is sent and the dialog stays open with the
                // controls enabled.
                if (!map.isEmpty()) {
                    name.setEnabled(false);
                    errorTextView.setEnabled(false);
                    city.setEnabled(false);
                    address.setEnabled(false);
                    cancel.setEnabled(false);
                    ok.setEnabled(false);
                    CollectionReference stationsColRef = imp1.firestore.collection("stations");
                    // A team document lives at stations/{country}/teams/{id}; a station is at
                    // stations/{id}.
                    if (stationItem.isTeam()) {
                        stationsColRef = stationsColRef
                                .document(stationItem.getCountry()).collection("teams");
                    }
                    DocumentReference stationDocRef = stationsColRef.document(stationItem.getStationId());
                    // update changes only the keys in the map and fails if the document does not
                    // exist; the failure handler gets the controls to re-enable.
                    stationDocRef.update(map)
                            .addOnSuccessListener(new TaskSuccessHandler(imp1, map, stationItem, dialog, 2))
                            .addOnFailureListener(new TaskFailureHandler(imp1, name, errorTextView, city, address, cancel, ok, 2));
                }
                break;
        }
    }


    /**
     * Builds the station editor (mode 1).
     */
    public FilterActionListener(StationItemAdapter imp, EditText name, StationItem stationItem, EditText city, EditText address, TextView errorTextView, Button cancel, Button ok, Dialog dialog) {
        toIgnore = imp;
        toUpdate = name;
        toInspect = stationItem;
        toFind = city;
        toClone = address;
        toPrint = errorTextView;
        toDetect = cancel;
        toStore = ok;
        toDelete = dialog;
        mode = 1;
    }
}
