/*
 * Sends an alert or invites selected members, depending on which constructor built the listener
 * and so which mode it holds. In mode 0 the click builds one SMS text and one AlertItem from the
 * dialog inputs. It texts every usable contact and writes the alert to every station while also
 * calling the notifyAll function. In mode 1 it writes invites for registered users and hands phone
 * contacts to a station lookup. The dialog widgets are disabled first so the outcome listeners can
 * restore them.
 */
package com.melvenex.app;

import android.view.HapticFeedbackConstants;
import android.app.Dialog;
import android.os.Handler;
import android.os.RemoteException;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.SetOptions;
import com.google.firebase.firestore.Source;
import com.google.firebase.functions.FirebaseFunctions;
import com.google.firebase.functions.HttpsCallOptions;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicInteger;

public final class DialogActionListener implements View.OnClickListener {
    // Mode 0 sends an alert, mode 1 invites the selected members; the fields are shared by both.
    public final int mode;
    /**
     * Each field holds a different object per mode; for example typeOrAdapter is the AtomicInteger
     * alert type in mode 0 and the MemberFindAdapter in mode 1, and ok is the type-name TextView
     * in mode 0 and the station id String in mode 1, so reads must cast to match the mode.
     */
    public final Object host;
    public final Object typeOrAdapter;
    public final Object ok;
    public final ArrayList<String> entries;
    public final EditText input;
    public final View addressOrList;
    public final Object markersOrCancel;
    public final TextView messageOrAdd;
    public final Serializable contactsOrTeamId;
    public final Object stationsOrSearch;
    public final Dialog dialog;

    /**
     * Builds the alert listener (mode 0); markers is read only at index 0, and a null there means
     * no coordinates are sent.
     */
    public DialogActionListener(HomeFragment hf, AtomicInteger alertType, TextView typeName, ArrayList<String> sArr, EditText alertCity, EditText alertAddress, Marker[] markers, EditText msg, ArrayList<String> contactListString, ArrayList<StationItem> stationItemList, Dialog dialog) {
        host = hf;
        typeOrAdapter = alertType;
        ok = typeName;
        entries = sArr;
        input = alertCity;
        addressOrList = alertAddress;
        markersOrCancel = markers;
        messageOrAdd = msg;
        contactsOrTeamId = contactListString;
        stationsOrSearch = stationItemList;
        this.dialog = dialog;
        mode = 0;
    }

    @Override
    public void onClick(View v) {
        switch (mode) {
            case 0: {
                v.performHapticFeedback(HapticFeedbackConstants.CONTEXT_CLICK);
                HomeFragment hf = (HomeFragment) host;
                AtomicInteger alertType = (AtomicInteger) typeOrAdapter;
                TextView typeName = (TextView) ok;
                EditText alertCity = input;
                EditText alertAddress = (EditText) addressOrList;
                Marker[] markers = (Marker[]) markersOrCancel;
                EditText msg = (EditText) messageOrAdd;
                ArrayList<String> contactListString = (ArrayList<String>) contactsOrTeamId;
                ArrayList<StationItem> stationItemList = (ArrayList<StationItem>) stationsOrSearch;
                // The SMS text is built line by line: header with type and importance, send time,
                // sender name, "[city, address]", "[lat lng]", then the message body.
                String name = "[QVKR ALERT]";
                String typeNameText = "";
                int imp = 3;
                // A zero alert type means no type was chosen, so the header stays bare and
                // importance stays 3.
                if (alertType.get() != 0) {
                    name += " " + typeName.getText().toString().trim();
                    // Each entry is "type name\nimportance"; importance defaults to 3
                    for (String s : entries) {
                        // For the entry "Fire\n5" with "Fire" selected, this gives the header
                        // "[QVKR ALERT] Fire-5", imp 5 and typeNameText "Fire"; the text after the
                        // newline must be an integer for parseInt.
                        String descript = "3";
                        if (s.contains("\n")) {
                            descript = s.substring(s.indexOf("\n") + 1);
                            s = s.substring(0, s.indexOf("\n"));
                        }
                        if (s.trim().equals(typeName.getText().toString().trim())) {
                            name = name + "-" + descript;
                            imp = Integer.parseInt(descript);
                            typeNameText = s;
                            break;
                        }
                    }
                }
                name += "\n";
                // The same millisecond time goes into the SMS, the AlertItem and the alert
                // document id, which ties them together.
                long currentTime = System.currentTimeMillis();
                name += currentTime + "\n";

                name += "[" + hf.user.getDisplayName().trim() + "]\n";
                String cityAddress = "";

                // City "Oslo" and address "Main 1" give "Oslo, Main 1"; with only one filled there
                // is no comma, and with neither the brackets stay empty.
                if (!alertCity.getText().toString().trim().isEmpty()) {
                    cityAddress += alertCity.getText().toString().trim();
                    if (!alertAddress.getText().toString().trim().isEmpty())
                        cityAddress += ", ";
                }

                if (!alertAddress.getText().toString().trim().isEmpty())
                    cityAddress += alertAddress.getText().toString().trim();


                name += "[" + cityAddress + "]\n";
                String coords = "";
                if (markers[0] != null) {
                    LatLng latPosition = markers[0].getPosition();
                    LatLng lngPosition = markers[0].getPosition();
                    coords = latPosition.latitude + " " + lngPosition.longitude;
                }
                name += "[" + coords + "]\n";
                String msgText = DialogUtils.textOf(msg);
                name += msgText;
                // Stores the trimmed inputs so the next dialog can prefill them; an untyped alert
                // saves an empty type.
                hf.defaultPrefs.edit().putString("type_prev",
                        alertType.get() == 0 ? "" : typeName.getText().toString()).
                        putString("city_prev", alertCity.getText().toString().trim()).
                        putString("add_prev", alertAddress.getText().toString().trim()).
                        putString("msg_prev", msg.getText().toString().trim()).
                        apply();

                AlertItem alert = new AlertItem(hf.user.getDisplayName().trim(),
                        (String) hf.alarms.get(0), currentTime, typeNameText, imp, cityAddress, coords, msgText);
                Toast.makeText(hf.activity, msgText, Toast.LENGTH_SHORT).show();
                alert.setMessage(msgText);
                alert.setCity(alertCity.getText().toString().trim());
                alert.setAddress(alertAddress.getText().toString().trim());
                alert.setOnGoing(true);
                alert.setSenderUid(hf.user.getUid());
                Log.d("qvkrimp", "ALERT SENT");
                // SMS goes out only when the send_sms preference is on (default true) and the
                // fragment's updating flag is set; the text is split once and the same parts go to
                // each number.
                if (hf.prefs.getBoolean("send_sms", true) && hf.updating) {
                    hf.updateSmsManager();
                    int count = 0;
                    ArrayList<String> parts = hf.smsManager
                            .divideMessage(name);
                    // The Handler posts to the calling thread's looper, so each SmsPartsSender
                    // runs later on that thread.
                    Handler handler = new Handler();
                    // Messages are spaced 200 ms apart
                    for (String number : contactListString) {
                        // Null, empty and "0" numbers are skipped without using a time slot, so
                        // the third real number is sent at 400 ms.
                        if (number == null || number.isEmpty() || number.equals("0")) continue;
                        handler.postDelayed(
                                new SmsPartsSender(hf, number, parts), (long) count * 200L);
                        count++;
                    }
                }

                // pendingCount is incremented once per station. Both counters are shared by every completion
                // handler of this alert.
                AtomicInteger pendingCount = new AtomicInteger();
                AtomicInteger notifiedCount = new AtomicInteger();
                for (StationItem item : stationItemList) {
                    // For a team item the alert document goes under the id from getCity, and the
                    // payload carries getCountry as stationId and getStationId as teamId.
                    String packgeId = item.isTeam() ? item.getCity() : item.getStationId();
                    DocumentReference stationNotifyRef = hf.firestore.collection("stations")
                            .document(packgeId)
                            .collection("alerts").document(String.valueOf(currentTime));
                    // Incremented before the calls start, so TaskCompleteHandler can compare it
                    // against notifiedCount as results arrive.
                    pendingCount.getAndIncrement();
                    String docPath = stationNotifyRef.getPath();
                    Map<String, Object> message = new HashMap<>();
                    if (item.isTeam()) {
                        message.put("stationId", item.getCountry());
                        message.put("teamId", item.getStationId());
                    } else {
                        message.put("stationId", item.getStationId());
                    }
                    // Null alert fields are sent as empty strings, and time and importance are
                    // sent as strings.
                    message.put("senderName", alert.senderName != null ? alert.senderName : "");
                    message.put("senderNum", alert.senderNum != null ? alert.senderNum : "");
                    message.put("label", alert.label != null ? alert.label : "");
                    message.put("location", alert.location != null ? alert.location : "");
                    message.put("message", alert.message != null ? alert.message : "");
                    message.put("time", String.valueOf(alert.date));
                    message.put("imp", String.valueOf(alert.importance));
                    message.put("coords", alert.coords != null ? alert.coords : "");
                    message.put("docPath", docPath != null ? docPath : "");
                    // Calls the "notifyAll" cloud function with the alert data
                    FirebaseFunctions service = hf.settings;
                    HttpsCallOptions state = new HttpsCallOptions();
                    state.timeout = HttpsCallOptions.DEFAULT_TIMEOUT;
                    Executor executor = service.executor;
                    // Waits on providerInstalled, runs the context and call continuations on the
                    // service executor, and converts the result with NotifyAllResultContinuation.
                    // The final outcome goes to TaskCompleteHandler along with the shared counters
                    // and contact list.
                    FirebaseFunctions.providerInstalled.getTask().continueWithTask(executor, new FirebaseFunctions.ContextContinuation(service, state))
                            .continueWithTask(executor, new FirebaseFunctions.CallContinuation(service, "notifyAll", message, state))
                            .continueWith(new NotifyAllResultContinuation())
                            .addOnCompleteListener(new TaskCompleteHandler(hf, pendingCount, notifiedCount, contactListString, 0));
                    // A merge write keeps any fields already present in the alert document that
                    // AlertItem does not set.
                    stationNotifyRef.set(alert, SetOptions.merge())
                            .addOnSuccessListener(new ActivitySuccessHandler(hf, stationNotifyRef, 2))
                            .addOnFailureListener(new ErrorLogListener(0));
                }
                // The dialog closes and onAlertSent fires right away, before any SMS, function
                // call or write has finished.
                dialog.dismiss();
                hf.alertListener.onAlertSent(alert);
                break;
            }
            case 1:
            default: {
                MembersActivity memberActivity = (MembersActivity) host;
                MemberFindAdapter adapter = (MemberFindAdapter) typeOrAdapter;
                // In mode 1 ok holds the station id and contactsOrTeamId holds the string passed
                // as userType, used here as the team id.
                String stationId = (String) ok;
                String teamId = (String) contactsOrTeamId;
                ImageButton searchButton = (ImageButton) stationsOrSearch;
                ListView contactsListView = (ListView) addressOrList;
                Button addButton = (Button) messageOrAdd;
                Button cancelButton = (Button) markersOrCancel;
                EditText inputEmail = input;
                FirebaseFirestore db = memberActivity.firestore;
                v.performHapticFeedback(HapticFeedbackConstants.CONTEXT_CLICK);

                List<String> tabbedList = adapter.getSelected();
                // The selection checked is the entries list given to the constructor; tabbedList
                // from the adapter is not read afterwards.
                if (entries.isEmpty()) {
                    if (memberActivity.station.isTeam()) {
                        Toast.makeText(memberActivity, memberActivity.getResources()
                                .getString(R.string.no_member_selected), Toast.LENGTH_SHORT).show();

                    } else {
                        Toast.makeText(memberActivity, memberActivity.getResources()
                                .getString(R.string.no_user_selected), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    if (memberActivity.station.isTeam()) {
                        DocumentReference teamToStationRef = db.collection("stations")
                                .document(stationId)
                                .collection("teams")
                                .document(teamId);
                        // For a team, the team document is read from the server only, and
                        // MembersSaveSuccessListener saves the chosen entries and closes the
                        // dialog.
                        teamToStationRef.get(Source.SERVER)
                                .addOnSuccessListener(new MembersSaveSuccessListener(memberActivity, entries, stationId, teamId, dialog))
                                .addOnFailureListener(new InviteFailureListener(memberActivity, 0));
                    } else {
                        // Disabling every control blocks a second submit while the writes are
                        // pending; the failure listeners receive the controls.
                        inputEmail.setEnabled(false);
                        searchButton.setEnabled(false);
                        contactsListView.setEnabled(false);
                        addButton.setEnabled(false);
                        cancelButton.setEnabled(false);
                        ArrayList<String> tmpContactEmailList = new ArrayList<>();
                        Map<String, Object> map = new HashMap<>();
                        // inviteTime is in seconds, unlike the millisecond times used for alerts.
                        map.put("inviteTime", System.currentTimeMillis() / 1000L);
                        map.put("name", memberActivity.station.getName());
                        map.put("inviterId", memberActivity.currentUser.getUid());
                        map.put("managerName", memberActivity.currentUser.getDisplayName());
                        map.put("location", memberActivity.station.getCountry());
                        // j is shared by every invite write's success and failure handler,
                        // together with the full entries list, so they can track how many writes
                        // have finished.
                        AtomicInteger j = new AtomicInteger(0);
                        // Phone contacts ("tel:") are handled apart from registered users
                        for (int i = 0, tabbedListSize = entries.size(); i < tabbedListSize; i++) {
                            String contactEmail = entries.get(i);
                            // For entries ["a@x", "tel:123"], one invite is written to
                            // users/a@x/invites/{stationId} and "tel:123" goes to the station
                            // lookup below.
                            if (contactEmail.startsWith("tel:")) {
                                tmpContactEmailList.add(contactEmail);
                            } else {
                                DocumentReference inviteFieldReference = db.collection("users")
                                        .document(contactEmail)
                                        .collection("invites")
                                        .document(stationId);
                                inviteFieldReference.set(map)
                                        .addOnSuccessListener(new TaskSuccessHandler(memberActivity, j, entries, dialog, 0))
                                        .addOnFailureListener(new InviteBatchFailureListener(memberActivity, j, entries, inputEmail,
                                                searchButton, contactsListView, addButton, cancelButton));
                            }
                        }
                        if (!tmpContactEmailList.isEmpty()) {
                            DocumentReference stationRef = db.collection("stations").document(stationId);
                            // Phone contacts are handled only after the station document is read,
                            // using cache or server by default.
                            stationRef.get(Source.DEFAULT)
                                    .addOnSuccessListener(new StationSaveSuccessListener(memberActivity, tmpContactEmailList, stationId, dialog, inputEmail, searchButton, contactsListView, addButton, cancelButton))
                                    .addOnFailureListener(new ErrorListener(memberActivity, inputEmail, searchButton, contactsListView, addButton, cancelButton));
                        }
                    }
                }
            }
        }
    }

    /**
     * Builds the invite listener (mode 1); the widgets are stored so handlers can disable and
     * re-enable them.
     */
    public DialogActionListener(MembersActivity imp, ArrayList<String> tabbedList, MemberFindAdapter adapter, String teamOrStationId, String userType, Dialog progress, EditText inputEmail, ImageButton searchButton, ListView contactsListView, Button addButton, Button cancelButton) {
        host = imp;
        entries = tabbedList;
        typeOrAdapter = adapter;
        ok = teamOrStationId;
        contactsOrTeamId = userType;
        dialog = progress;
        input = inputEmail;
        stationsOrSearch = searchButton;
        addressOrList = contactsListView;
        messageOrAdd = addButton;
        markersOrCancel = cancelButton;
        mode = 1;
    }
}
