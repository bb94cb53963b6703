/*
 * Reacts to a finished Task in one of two ways picked by mode, casting owner, first and second per
 * mode. Mode 0 continues a password change after reauthentication. Mode 1 turns one station
 * document into a StationItem on a SharedDataUpdater and starts its members' user reads and its
 * teams query. Each read it starts raises pendingCount before the request goes out, and the mode
 * ends with one finishLoad of its own.
 */
package com.melvenex.app;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.Source;

/**
 * Completion callback whose mode picks the step. Mode 0 follows the reauthentication of a password
 * change (owner AccountActivity, first the new password): success sets the new password, whose
 * result AccountCompleteListener 0 shows; failure gives the form back with the error.
 */
public final class CompletionHandler implements OnCompleteListener {
    public final Object owner;
    public final Object first;
    public final Object second;
    /**
     * Any mode other than 0 or 1 does nothing, since the switch has no default.
     */
    public final int mode;

    public CompletionHandler(Object owner, Object first, Object second, int mode) {
        this.owner = owner;
        this.first = first;
        this.second = second;
        this.mode = mode;
    }

    @Override
    public void onComplete(Task task) {
        switch (mode) {
            case 0: {
                AccountActivity activity = (AccountActivity) owner;
                // Returning after queueing updatePassword skips the error handling below.
                if (task.isSuccessful()) {
                    activity.currentUser.updatePassword((String) first)
                            .addOnCompleteListener(new AccountCompleteListener(activity, 0));
                    return;
                }
                // On failure the form is re-enabled and the password field and its left icon take
                // the error colour before handleReauthError reports the cause.
                activity.setFormEnabled(true);
                activity.passEdit.setTextColor(QvkrUtils.getErrorTextColor(activity));
                activity.passEdit.getCompoundDrawables()[0].setTint(QvkrUtils.getErrorTextColor(activity));
                activity.handleReauthError(task);
                break;
            }
            case 1: {
                // One of the user's stations for the shared-data reload: its members with their
                // users, then its teams (TaskCompleteHandler 3).
                SharedDataUpdater client = (SharedDataUpdater) owner;
                String stationId = (String) first;
                // A failed read and a missing document both leave doc null; no station is added
                // then, but finishLoad still runs once below.
                java.util.Map<String, Object> doc = task.isSuccessful() ? ((DocumentSnapshot) task.getResult()).getData() : null;
                if (doc != null) {
                    java.util.ArrayList<StationMember> members = new java.util.ArrayList<>();
                    // Keyed by member uid; each value holds that member's fields.
                    java.util.Map<String, java.util.Map<String, Object>> memberMap = (java.util.Map) doc.get("members");
                    if (memberMap != null) for (java.util.Map.Entry<String, java.util.Map<String, Object>> e : memberMap.entrySet()) {
                        java.util.Map<String, Object> m = e.getValue();
                        // Missing addedTime or permissionType default to 0; values go through
                        // Number so any numeric type read from the document works.
                        StationMember member = new StationMember(e.getKey(), (String) m.get("nickname"), (String) m.get("addedBy"),
                                m.get("addedTime") == null ? 0 : ((Number) m.get("addedTime")).longValue(),
                                m.get("permissionType") == null ? 0 : ((Number) m.get("permissionType")).intValue());
                        members.add(member);
                        // Uids starting with tel: get no users read and keep no AppUser.
                        if (!member.getUid().startsWith("tel:")) {
                            // Raised before get is called, so the count already includes this read
                            // when its listener runs finishLoad.
                            client.pendingCount.getAndIncrement();
                            // second is the Source used for both this read and the teams query.
                            client.firestore.collection("users").document(member.getUid()).get((Source) second).addOnCompleteListener(t -> {
                                // A failed read leaves member without an AppUser but still calls
                                // finishLoad.
                                if (t.isSuccessful()) { AppUser user = ((DocumentSnapshot) t.getResult()).toObject(AppUser.class); user.setUid(member.getUid()); member.setAppUser(user); }
                                client.finishLoad();
                            });
                        }
                    }
                    Object created = doc.get("creationTime");
                    // members goes in before its reads finish, so AppUser values land later on the
                    // same member objects; a missing creationTime becomes 0.
                    StationItem item = new StationItem(stationId, (String) doc.get("name"), (String) doc.get("managerUid"), (String) doc.get("country"),
                            (String) doc.get("city"), (String) doc.get("address"), (String) doc.get("coords"), members, 0, created == null ? 0 : ((Number) created).longValue());
                    client.stations.add(item);
                    client.pendingCount.getAndIncrement();
                    // The teams query is counted like the user reads, and its result goes to
                    // TaskCompleteHandler mode 3 with this item.
                    client.firestore.collection("stations").document(stationId).collection("teams").get((Source) second)
                            .addOnCompleteListener(new TaskCompleteHandler(client, item, stationId, members, 3));
                }
                client.finishLoad();
                break;
            }
        }
    }
}
