/*
 * Routes a successful Task result to one of four owners, chosen by mode, casting owner and payload
 * to the types that mode expects. Mode 0 sets the payload Intent as AccountActivity's OK result,
 * then either pushes a changed display name to the signed-in user or shows a saved toast and
 * finishes. Mode 1 reads an alert document and exposes the map and participate actions. Mode 2
 * starts the ongoing-alert foreground service for a sent alert's document, and any other mode
 * hands a downloaded APK file to the service for installation.
 */
package com.melvenex.app;

import android.app.Activity;
import android.content.ComponentCallbacks;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.google.android.gms.tasks.OnSuccessListener;

import java.io.File;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.UserProfileChangeRequest;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;

/**
 * Shared Task success handler for several Activities/Services.
 *
 * mode 0 – AccountActivity: set result, then update display name or finish
 * mode 1 – AlertActivity: show actions for an ongoing alert document
 * mode 2 – HomeFragment: start OngoingAlertService after alert sent
 * other  – UpdateDownloaderService: install downloaded APK
 */
public final class ActivitySuccessHandler implements OnSuccessListener {
    public final Object payload; // Intent, document reference, File, …
    public final ComponentCallbacks owner; // Activity, Fragment or Service
    public final int mode;

    public ActivitySuccessHandler(ComponentCallbacks owner, Object payload, int mode) {
        this.owner = owner;
        this.payload = payload;
        this.mode = mode;
    }

    @Override
    public void onSuccess(Object o) {
        switch (mode) {

            // ── AccountActivity: Intent result + maybe update user name ─────────
            case 0: {
                AccountActivity act = (AccountActivity) owner;
                Intent intent = (Intent) payload;
                // The result is set first, so it is already in place however the name branch below
                // ends.
                act.setResult(Activity.RESULT_OK, intent);
                if (!act.currentName.equals(act.originalName)) {
                    UserProfileChangeRequest packet = new UserProfileChangeRequest(act.currentName, null, act.currentName == null, false);
                    // The name change runs as a second task. Its success goes to
                    // AccountActivityListener mode 0, and its failure goes to
                    // AccountFailureHandler mode 1, which shows the save error and unlocks the
                    // form.
                    act.currentUser.updateProfile(packet)
                            .addOnSuccessListener(new AccountActivityListener(act, 0))
                            .addOnFailureListener(new AccountFailureHandler(act, 1));
                } else {
                    Toast.makeText(act,
                            act.getResources().getString(R.string.save_succ),
                            Toast.LENGTH_SHORT).show();
                    // finishAfterTransition lets a shared-element exit transition play before the
                    // activity closes.
                    act.finishAfterTransition();
                }
                break;
            }

            // ── AlertActivity: fetch the ongoing alert document ──────────────────
            case 1: {
                AlertActivity act = (AlertActivity) owner;
                Intent intent = (Intent) payload;
                FirebaseUser user = act.currentUser;
                DocumentSnapshot snap = (DocumentSnapshot) o;
                // toObject returns null when the snapshot holds no document, and the check below
                // treats that as not ongoing.
                AlertItem item = snap.toObject(AlertItem.class);

                if (item != null && item.isOnGoing()) {
                    act.appMapButton.setVisibility(View.VISIBLE);
                    act.appMapButton.setOnClickListener(new AlertClickListener(act, 0));
                    // The participate action appears only for a signed-in user whose uid is not a
                    // key of the alert's users map. A null map counts as nobody having joined.
                    if (user != null &&
                            (item.getUsers() == null || !item.getUsers().containsKey(user.getUid()))) {
                        act.participateLayout.setVisibility(View.VISIBLE);
                        act.participateButton.setOnClickListener(
                                new AlertIntentClickListener(act, intent, 0));
                    }
                }
                break;
            }

            // ── HomeFragment: launch OngoingAlertService ─────────────────────────
            case 2: {
                HomeFragment frag = (HomeFragment) owner;
                DocumentReference doc = (DocumentReference) payload;
                Intent intent = new Intent(frag.context, OngoingAlertService.class);
                // The service gets the document path under "docPath" and the start action. A
                // service started with startForegroundService must call startForeground shortly
                // after it starts.
                intent.putExtra("docPath", doc.getPath());
                intent.setAction("qvkrfire.ong_start");
                frag.context.startForegroundService(intent);
                break;
            }

            // ── UpdateDownloaderService: trigger APK installation ────────────────
            default: {
                UpdateDownloaderService svc = (UpdateDownloaderService) owner;
                File apkFile = (File) payload;
                svc.installApk(apkFile);
                break;
            }
        }
    }
}
