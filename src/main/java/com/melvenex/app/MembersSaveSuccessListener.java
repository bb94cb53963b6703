/*
 * Runs once the team document has been read. It merges the chosen member uids into the document's
 * members map, shows the matching station members in the activity's list, then writes the merged
 * map back to the team. The list changes before the write finishes; MemberAddedSuccessListener and
 * InviteFailureListener handle the write's outcome.
 */
package com.melvenex.app;

import android.view.View;
import android.app.Dialog;

import com.google.android.gms.tasks.OnSuccessListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import com.google.firebase.firestore.DocumentSnapshot;

public final class MembersSaveSuccessListener implements OnSuccessListener {

    public final MembersActivity activity;
    public final ArrayList memberUids;
    public final String stationId;
    public final String teamId;
    public final Dialog dialog;


    public MembersSaveSuccessListener(MembersActivity activity, ArrayList memberUids, String stationId, String teamId, Dialog dialog) {
        this.activity = activity;
        this.memberUids = memberUids;
        this.stationId = stationId;
        this.teamId = teamId;
        this.dialog = dialog;
    }

    @Override
    public final void onSuccess(Object object) {

        HashMap<String,String> addedMembers;

        DocumentSnapshot result = (DocumentSnapshot) object;

        String uid;

        // The document must hold a members map, because a missing field hands null to the copy
        // constructor; copying leaves the snapshot's own map untouched.
        addedMembers = new HashMap<>((HashMap<String, String>) result.get("members"));
        Iterator member = this.memberUids.iterator();

        while(member.hasNext()) {
            uid = (String) member.next();
            // Existing entries keep their values and null uids are skipped; for example {a: x}
            // with uids a, b and null becomes {a: x, b: null}.
            if (!addedMembers.containsKey(uid) && uid != null) {
                addedMembers.put(uid, null);
            }
        }

        member = this.memberUids.iterator();

        while (member.hasNext()) {

            String memberUid = (String) member.next();

            // Only uids that belong to the parent station reach the list, and contains relies on
            // StationMember equality to avoid adding one twice.
            for(StationMember parentStationMember : this.activity.parentStation.getMembers()) {
                if(parentStationMember.getUid().equals(memberUid) && !this.activity.members.contains(parentStationMember)) {
                    this.activity.members.add(parentStationMember);
                }
            }
        }

        this.activity.memberAdapter.notifyDataSetChanged();

        // The header is hidden when the list has entries and is never shown again here.
        if(!this.activity.members.isEmpty()) {
            this.activity.listHeaderText.setVisibility(View.GONE);
        }

        // update replaces the whole members field of stations/stationId/teams/teamId with the
        // merged map.
        this.activity.firestore.collection("stations")
                .document(stationId)
                .collection("teams")
                .document(teamId)
                .update("members", addedMembers)
                .addOnSuccessListener(new MemberAddedSuccessListener(this.activity, dialog, 1))
                .addOnFailureListener(new InviteFailureListener(this.activity, 1));
    }
}
