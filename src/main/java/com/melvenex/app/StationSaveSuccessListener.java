/*
 * Success callback with two unrelated modes, chosen by the constructor. Both constructors store
 * their arguments in shared Object fields, and onSuccess casts them back. Mode 0 takes a station
 * DocumentSnapshot, merges the selected member ids into its members map and writes the map back,
 * reporting through MemberAddedSuccessListener or ErrorListener. Mode 1 runs after the user's
 * stations array was updated for a new station. It builds a StationItem, adds it to the fragment's
 * sorted list, refreshes the adapter and closes the create dialog.
 */
package com.melvenex.app;

import android.view.View;
import android.app.Dialog;
import android.content.Context;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.Toast;

import com.google.android.gms.tasks.OnSuccessListener;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;

public final class StationSaveSuccessListener implements OnSuccessListener {
    public final int mode;
    public final Object owner;
    public final ArrayList members;
    /**
     * In mode 1 this field holds the station name, not an id.
     */
    public final String stationId;
    public final Dialog dialog;
    /**
     * These Object fields hold different types per mode. Mode 0 stores widgets in them. Mode 1
     * stores the document reference, country, city, address and station data. Casting them the way
     * the other mode does throws ClassCastException.
     */
    public final Object editTextOrDocument;
    public final Object imageButtonOrText;
    public final Object listViewOrText;
    public final Object buttonOrText;
    public final Object buttonOrData;

    public StationSaveSuccessListener(MembersActivity membersActivity, ArrayList memberIds, String stationId, Dialog dialog, EditText inputEmail, ImageButton searchButton, ListView contactsListView, Button addButton, Button cancelButton) {
        this.mode = 0;
        this.owner = membersActivity;
        this.members = memberIds;
        this.stationId = stationId;
        this.dialog = dialog;
        this.editTextOrDocument = inputEmail;
        this.imageButtonOrText = searchButton;
        this.listViewOrText = contactsListView;
        this.buttonOrText = addButton;
        this.buttonOrData = cancelButton;
    }

    public StationSaveSuccessListener(StationsFragment stationsFragment, DocumentReference documentReference, String name, String country, String city, String address, ArrayList members, HashMap stationData, Dialog dialog) {
        this.mode = 1;
        this.owner = stationsFragment;
        this.editTextOrDocument = documentReference;
        this.stationId = name;
        this.imageButtonOrText = country;
        this.listViewOrText = city;
        this.buttonOrText = address;
        this.members = members;
        this.buttonOrData = stationData;
        this.dialog = dialog;
    }

    @Override // com.google.android.gms.tasks.OnSuccessListener
    public final void onSuccess(Object result) {
        Object obj = this.owner;
        switch (mode) {
            case 0:
                MembersActivity membersActivity = (MembersActivity) obj;
                EditText editText = (EditText) this.editTextOrDocument;
                ImageButton imageButton = (ImageButton) this.imageButtonOrText;
                ListView listView = (ListView) this.listViewOrText;
                Button button = (Button) this.buttonOrText;
                Button button2 = (Button) this.buttonOrData;
                DocumentSnapshot documentSnapshot = (DocumentSnapshot) result;
                Map data = documentSnapshot.getData();
                if (data != null) {
                    Map map = (Map) data.get("members");
                    if (map == null) map = new HashMap();
                    Iterator it = this.members.iterator();
                    while (it.hasNext()) {
                        String str = (String) it.next();
                        // Ids that are already present keep their original addedBy and addedTime.
                        // Only new ids get an entry, so adding the same member twice changes
                        // nothing.
                        if (map != null && !map.containsKey(str)) {
                            String uid = membersActivity.currentUser.getUid();
                            // addedTime is stored in seconds. For example, 12345678 ms becomes
                            // 12345.
                            long currentTimeMillis = System.currentTimeMillis() / 1000;
                            HashMap hashMap = new HashMap();
                            hashMap.put("addedBy", uid);
                            hashMap.put("addedTime", Long.valueOf(currentTimeMillis));
                            map.put(str, hashMap);
                        }
                    }
                    // update replaces the whole members field with the merged map rather than
                    // patching single keys.
                    membersActivity.firestore.collection("stations").document(this.stationId).update("members", map).addOnSuccessListener(new MemberAddedSuccessListener(membersActivity, dialog, 0)).addOnFailureListener(new ErrorListener(membersActivity, editText, imageButton, listView, button, button2));
                    return;
                }
                // A snapshot with no data, such as for a missing station document, ends here
                // without writing or dismissing the dialog.
                return;
            default:
                StationsFragment stationsFragment = (StationsFragment) obj;
                DocumentReference documentReference = (DocumentReference) this.editTextOrDocument;
                String country = (String) this.imageButtonOrText;
                String city = (String) this.listViewOrText;
                String address = (String) this.buttonOrText;
                HashMap stationData = (HashMap) this.buttonOrData;
                Context context = stationsFragment.activity;
                Toast.makeText(context, context.getResources().getString(R.string.station_crated), Toast.LENGTH_SHORT).show();
                String documentId = documentReference.getId();
                String uid2 = stationsFragment.currentUser.getUid();
                // creationTime must be a Long in stationData. A missing key throws
                // NullPointerException on unboxing.
                long creationTime = ((Long) stationData.get("creationTime")).longValue();
                // Built from the values captured from the dialog rather than read back from
                // Firestore. The new document id is the id, and this.stationId is the name.
                StationItem stationItem = new StationItem(documentId, this.stationId, uid2, country, city, address, null, this.members, 0L, creationTime);
                ArrayList stations = stationsFragment.stations;
                stations.add(stationItem);
                // After appending, the whole list is re-sorted by the key FieldExtractor(1)
                // returns, so the new item takes its sorted place rather than staying at the end.
                stations.sort(Comparator.comparing(new FieldExtractor(1)));
                stationsFragment.adapter.notifyDataSetChanged();
                // The list now has at least one item, so the empty-state text is hidden.
                stationsFragment.emptyText.setVisibility(View.GONE);
                dialog.dismiss();
                return;
        }
    }
}
