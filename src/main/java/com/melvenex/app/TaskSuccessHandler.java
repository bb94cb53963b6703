/*
 * One success listener serving six different Firestore callbacks, chosen by mode, with four
 * untyped slots whose meaning changes per mode. The cases are: counting finished invitations,
 * removing a deleted station, applying station edits, applying a member nickname edit, filling the
 * invitation list from a query, and adding a newly created team. Each branch casts the slots to
 * the types it expects, so the caller must pass matching objects or a ClassCastException follows.
 * Only mode 4 and the default branch read the task result o.
 */
package com.melvenex.app;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.tasks.OnSuccessListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicInteger;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;

public final class TaskSuccessHandler implements OnSuccessListener {
    public final int mode;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;

    public TaskSuccessHandler(Object first, Object second, Object third, Object fourth, int mode) {
        this.mode = mode;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    @Override
    public final void onSuccess(Object o) {
        switch (mode) {
            case 0: {
                MembersActivity activity = (MembersActivity) this.first;
                AtomicInteger inviteCntr = (AtomicInteger) this.second;
                ArrayList inviteList = (ArrayList) this.third;
                Dialog dialog = (Dialog) this.fourth;
                // Each listener for one invite write shares the same counter. When the count
                // reaches the list size, the toast and dismiss run exactly once. With 3 invites,
                // the third success gives 3 == 3. If any write fails, the count never reaches the
                // size and the dialog stays open.
                inviteCntr.getAndIncrement();
                if (inviteCntr.get() == inviteList.size()) {
                    Toast.makeText(activity,
                            activity.getResources().getString(R.string.station_invite_succ),
                            Toast.LENGTH_SHORT).show();
                    dialog.dismiss();
                }
                break;
            }
            case 1: {
                StationItemAdapter adapter = (StationItemAdapter) this.first;
                StationItem removedStn = (StationItem) this.second;
                LoadingShower loadingShower = (LoadingShower) this.third;
                Dialog dialog = (Dialog) this.fourth;
                // Removal uses equals, so removedStn must match an entry in the adapter's list.
                adapter.items.remove(removedStn);
                adapter.notifyDataSetChanged();
                Context context = adapter.context;
                Toast.makeText(context, "SUCCESS", Toast.LENGTH_SHORT).show();
                loadingShower.showLoadingScreen(false);
                dialog.dismiss();
                // After a deletion, starts SharedDataUpdater with the shared-update action.
                context.startService(new Intent(context, SharedDataUpdater.class)
                        .setAction("com.melvenex.qvkrfire.sharedUpdateAction"));
                break;
            }
            case 2: {
                StationItemAdapter adapter = (StationItemAdapter) this.first;
                HashMap updateMap = (HashMap) this.second;
                StationItem station = (StationItem) this.third;
                Dialog dialog = (Dialog) this.fourth;
                // Only the keys "name", "city" and "address" are copied into the local item, each
                // converted with toString(). Any other key in updateMap is ignored.
                for (Object entry : updateMap.entrySet()) {
                    if (Objects.equals(((Map.Entry) entry).getKey(), "name")) {
                        station.setName(((Map.Entry) entry).getValue().toString());
                    } else if (Objects.equals(((Map.Entry) entry).getKey(), "city")) {
                        station.setCity(((Map.Entry) entry).getValue().toString());
                    } else if (Objects.equals(((Map.Entry) entry).getKey(), "address")) {
                        station.setAddress(((Map.Entry) entry).getValue().toString());
                    }
                }
                // The local item is updated before the dialog closes and the list is redrawn, so
                // the list shows the new values.
                dialog.dismiss();
                Context context = adapter.context;
                Toast.makeText(context,
                        context.getResources().getString(R.string.station_edited),
                        Toast.LENGTH_SHORT).show();
                adapter.notifyDataSetChanged();
                break;
            }
            case 3: {
                StationMemberAdapter qqq = (StationMemberAdapter) this.first;
                StationMember userInfo = (StationMember) this.second;
                HashMap updateMap = (HashMap) this.third;
                Dialog dialog = (Dialog) this.fourth;
                // Copies only the nickname; if updateMap has no "nickname" key, the nickname
                // becomes null.
                userInfo.setNickname((String) updateMap.get("nickname"));
                dialog.dismiss();
                Context context = qqq.context;
                Toast.makeText(context,
                        context.getResources().getString(R.string.member_edited),
                        Toast.LENGTH_SHORT).show();
                qqq.notifyDataSetChanged();
                break;
            }
            case 4: {
                ProgressBar progressBar = (ProgressBar) this.first;
                TextView noneTextView = (TextView) this.second;
                ArrayList userList = (ArrayList) this.third;
                InvitationAdapter userAdapter = (InvitationAdapter) this.fourth;
                QuerySnapshot result = (QuerySnapshot) o;
                // The progress bar is hidden whether or not the query returned anything.
                progressBar.setVisibility(View.GONE);
                if (!result.isEmpty()) {
                    for (Object item : result) {
                        DocumentSnapshot document = (DocumentSnapshot) item;
                        Map usrDoc = document.getData();
                        // Documents with ignored set to true are skipped. A document without the
                        // key counts as not ignored.
                        if (usrDoc != null && (!usrDoc.containsKey("ignored") ||
                                !(Boolean) usrDoc.get("ignored"))) {
                            // Adds the document id to the data map under "id", next to its fields.
                            usrDoc.put("id", document.getId());
                            userList.add(usrDoc);
                            // The adapter is notified after every added document, not once after
                            // the loop.
                            userAdapter.notifyDataSetChanged();
                        }
                    }
                } else {
                    // The empty-state text is shown only when the query returned no documents.
                    noneTextView.setVisibility(View.VISIBLE);
                }
                break;
            }
            default: {
                // Reached for every mode above 4. Here o is the DocumentReference of the newly
                // added team document.
                TeamsActivity activity = (TeamsActivity) this.first;
                String stnName = (String) this.second;
                String country = (String) this.third;
                Dialog dialog = (Dialog) this.fourth;
                DocumentReference docRef = (DocumentReference) o;
                // The item takes its id from the new document and its manager from the current
                // user. Its other optional fields are null, its member list is empty and both
                // numeric fields are 0.
                StationItem stationItem = new StationItem(docRef.getId(), stnName,
                        activity.currentUser.getUid(),
                        country, null, null, null, new ArrayList<>(), 0L, 0L);
                stationItem.setIsTeam(true);
                activity.teams.add(stationItem);
                activity.teamsAdapter.notifyDataSetChanged();
                // With at least one team now in the list, the header text is hidden and the list
                // is shown.
                activity.listHeaderText.setVisibility(View.GONE);
                activity.listView.setVisibility(View.VISIBLE);
                dialog.dismiss();
                break;
            }
        }
    }
}
