/*
 * Handles completion of a Firebase task in one of four ways chosen by mode, reading its inputs
 * from the untyped owner, primary, secondary and payload fields. Mode 0 counts finished alert
 * sends and shows one summary toast after the last one. Mode 1 stores a newly registered user's
 * name and user document. Mode 2 merges users from several query tasks into a sorted list, and any
 * other mode turns a station's team documents into team items and ends the load. Every mode also
 * runs when the task failed, each with its own handling.
 */
package com.melvenex.app;

import android.content.ComponentCallbacks;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.UserProfileChangeRequest;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.firebase.firestore.SetOptions;

/**
 * Shared Task completion listener.
 *
 * Each instance carries the state it needs; the switch in onComplete
 * picks the body.
 *
 * mode 0 – HomeFragment: count sent alerts and show result toast
 * mode 1 – LoginActivity: save profile and user document after registration
 * mode 2 – MembersActivity: collect users into the list
 * other  – SharedDataUpdater: load teams of a station
 */
public final class TaskCompleteHandler implements OnCompleteListener {

    /** Field holder – meaning differs per mode (see above). */
    public final Object owner;
    /**
     * primary and secondary hold different things per mode: the pending and delivered counters in
     * mode 0, the name and email in mode 1, the no-results view and adapter in mode 2, and the
     * station and country otherwise.
     */
    public final Object primary;
    public final Object secondary;
    /**
     * payload is the members list in mode 0 and the default mode, the phone number in mode 1, and
     * the users list in mode 2.
     */
    public final Serializable payload;
    public final int mode;

    public TaskCompleteHandler(ComponentCallbacks owner, Object primary, Serializable secondary, Serializable payload, int mode) {
        this.owner = owner;
        this.primary = primary;
        this.secondary = secondary;
        this.payload = payload;
        this.mode = mode;
    }

    /**
     * Builds a mode 2 handler. The list view is stored as owner, and users is the list the query
     * results are merged into.
     */
    public TaskCompleteHandler(ArrayList users, ListView listView, TextView noResults, MemberFindAdapter adapter) {
        this.mode = 2;
        this.payload = users;
        this.owner = listView;
        this.primary = noResults;
        this.secondary = adapter;
    }

    @Override
    public void onComplete(Task task) {
        switch (mode) {

            // ── HomeFragment: alert send ─────────────────────────────────
            case 0: {
                HomeFragment    fragment  = (HomeFragment)   owner;
                AtomicInteger   completed  = (AtomicInteger) primary;
                AtomicInteger   dev        = (AtomicInteger) secondary;
                ArrayList<StationMember> members = (ArrayList<StationMember>) payload;

                // Each completion, failed or not, lowers the pending count, so the toast still
                // appears once after the last task even when some failed.
                completed.getAndDecrement();
                // A successful result is treated as a count of devices reached and added to dev; a
                // failed task adds nothing.
                if (task.isSuccessful()) dev.getAndAdd((int) task.getResult());

                // For example, three sends start the count at 3. Results of 2 and 0 plus one
                // failure bring it to 0 with dev at 2, and only that final call shows the toast.
                if (completed.get() == 0) {
                    int toastId;
                    // With dev above 0, an empty member list or a fragment that is not updating
                    // picks alert_sent_toast_dev, otherwise alert_sent_toast_all. With dev at 0,
                    // the same test picks alert_sent_toast_err or alert_sent_toast_num.
                    if (dev.get() > 0)
                        if (members.isEmpty() || !fragment.updating)
                            toastId = R.string.alert_sent_toast_dev;
                        else
                            toastId = R.string.alert_sent_toast_all;
                    else if (members.isEmpty() || !fragment.updating)
                        toastId = R.string.alert_sent_toast_err;
                    else
                        toastId = R.string.alert_sent_toast_num;

                    // _X_ becomes the delivered count and _Y_ the member count. For example, dev 2
                    // with five members reads 2 and 5.
                    Toast.makeText(fragment.context,
                            fragment.getString(toastId)
                                    .replace("_X_", String.valueOf(dev.get()))
                                    .replace("_Y_", String.valueOf(members.size())),
                            Toast.LENGTH_SHORT).show();
                }
                break;
            }

            // ── LoginActivity: email registration user-doc save ──────────
            case 1: {
                LoginActivity act = (LoginActivity) owner;
                String uname = (String) primary;
                String uemail = (String) secondary;
                String uphone = (String) payload;
                // The form is unlocked before the outcome is checked, so it becomes usable again
                // on both success and error.
                act.setFormEnabled(true);

                if (task.isSuccessful()) {
                    FirebaseUser user = act.firebaseAuth.getCurrentUser();
                    // The display-name update is not awaited; the user document below is written
                    // regardless of its outcome.
                    user.updateProfile(new UserProfileChangeRequest(
                            uname, null, false, false));

                    HashMap<String, String> data = new HashMap<>();
                    data.put("name", uname);
                    data.put("email", uemail);
                    // The msgtoken value comes from the settings preferences and is stored as null
                    // when none has been saved.
                    data.put("msgtoken", act.settingsPrefs.getString("msgtoken", null));
                    data.put("phone", uphone);

                    // merge writes these fields into the document named by the uid without
                    // removing fields it already has. Follow-up handling goes to
                    // LoginSuccessListener mode 4 or LoginFailureListener mode 5.
                    act.firestore.collection("users")
                            .document(user.getUid())
                            .set(data, SetOptions.merge())
                            .addOnSuccessListener(new LoginSuccessListener(act, 4))
                            .addOnFailureListener(new LoginFailureListener(act, 5));
                } else {
                    act.handleSignInError(task.getException());
                }
                break;
            }

            // ── MembersActivity: load users ──────────────────────────────
            case 2: {
                ArrayList<AppUser>  users = (ArrayList<AppUser>)  payload;
                ListView            lv    = (ListView)            owner;
                TextView            nores = (TextView)            primary;
                MemberFindAdapter   adap  = (MemberFindAdapter)   secondary;

                Log.d("qvkrimp", "a 2");
                if (task.isSuccessful()) {
                    Log.d("qvkrimp", "a 3");
                    // The result is read as a list of per-query tasks. Failed ones are skipped, so
                    // users from the successful queries still appear.
                    for (Task<QuerySnapshot> snap : (List<Task<QuerySnapshot>>) task.getResult()) {
                        if (!snap.isSuccessful()) continue;
                        for (Object o : snap.getResult().getDocuments()) {
                            DocumentSnapshot usSnap = (DocumentSnapshot) o;
                            AppUser user = usSnap.toObject(AppUser.class);
                            // The uid is taken from the document id before the duplicate check,
                            // and contains relies on AppUser equality to drop a user returned by
                            // more than one query.
                            user.setUid(usSnap.getId());
                            Log.d("qvkrimp", user.getName());
                            if (!users.contains(user)) users.add(user);
                        }
                    }
                    Log.d("qvkrimp", "a 4");
                }

                // An empty list, including after a failed outer task, hides the list and shows the
                // no-results text.
                if (users.isEmpty()) {
                    lv.setVisibility(View.GONE);
                    nores.setVisibility(View.VISIBLE);
                    Log.d("qvkrimp", "a 5");
                } else {
                    lv.setVisibility(View.VISIBLE);
                    nores.setVisibility(View.GONE);
                    // The list is sorted by AppUser's natural order, then the adapter is told to
                    // redraw.
                    Collections.sort(users);
                    adap.notifyDataSetChanged();
                    Log.d("qvkrimp", "a 6");
                }
                break;
            }

            // ── SharedDataUpdater: load team docs ────────────────────────
            default: {
                SharedDataUpdater act      = (SharedDataUpdater) owner;
                StationItem       station  = (StationItem)       primary;
                String            country  = (String)            secondary;
                ArrayList<StationMember> members = (ArrayList<StationMember>) payload;

                if (task.isSuccessful()) {
                    QuerySnapshot teamInfoDoc = (QuerySnapshot) task.getResult();
                    if (teamInfoDoc != null) {
                        // The station's team count is the number of documents the query returned.
                        station.setTeams(teamInfoDoc.size());
                        for (Object o : teamInfoDoc.getDocuments()) {
                            DocumentSnapshot teamSnap = (DocumentSnapshot) o;
                            Map<String, Object> teamInfo = teamSnap.getData();
                            if (teamInfo != null) {
                                // Each team becomes a StationItem flagged as a team, with the
                                // station's country and its own empty member list, and is appended
                                // to the shared stations list.
                                StationItem teamItem = new StationItem(teamSnap.getId());
                                teamItem.setName((String) teamInfo.get("name"));
                                teamItem.setCountry(country);
                                teamItem.setManagerUid((String) teamInfo.get("managerUid"));
                                teamItem.setMembers(new ArrayList<>());
                                teamItem.setIsTeam(true);
                                act.stations.add(teamItem);

                                // The members map is keyed by uid, and each key picks the first
                                // matching station member. For example, keys a and c with members
                                // a, b and c give the team a and c; a key with no matching member
                                // is skipped.
                                Map<String, Object> teamMap = (Map<String, Object>) teamInfo.get("members");
                                if (teamMap != null) {
                                    for (String key : teamMap.keySet())
                                        for (StationMember sm : members)
                                            if (sm.getUid().equals(key)) {
                                                teamItem.getMembers().add(sm);
                                                break;
                                            }
                                }
                            }
                        }
                    }
                }
                // finishLoad runs after success and failure alike, so the load always ends.
                act.finishLoad();
                break;
            }
        }
    }
}
