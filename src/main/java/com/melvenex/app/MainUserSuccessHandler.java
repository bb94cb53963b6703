/*
 * Applies a fetched Firestore document to MainActivity. Mode 0 reloads the app user and clears
 * pending tasks. It then derives the verification state and passes it to an existing map fragment
 * only for map editors, and calls processInBg(false). Any other mode compares the stored
 * versionCode with 15 and reveals the update entry when it is higher.
 */
package com.melvenex.app;

import android.util.Log;
import android.view.View;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.DocumentSnapshot;

/**
 * Document success listener for MainActivity.
 *
 * mode 0 – refresh appUser and map editor state
 * other  – show update button if a newer version is available
 */
public final class MainUserSuccessHandler implements OnSuccessListener {

    public final MainActivity activity;
    public final int mode;

    public MainUserSuccessHandler(MainActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onSuccess(Object result) {
        DocumentSnapshot snap = (DocumentSnapshot) result;
        switch (mode) {

            // ── refresh appUser and map editor state ─────────────────────────────
            case 0: {
                activity.appUser = snap.toObject(AppUser.class);
                activity.pendingTasks.clear();

                // A document that maps to no user clears the verification state instead of keeping
                // the old user's value.
                if (activity.appUser != null)
                    activity.verificationState =
                            activity.appUser.getVerif();
                else
                    activity.verificationState = null;

                // An existing fragment is updated here; a fragment not yet created gets the same
                // rule from MainActivityRunnable when it is built.
                if (activity.mapFragment != null)
                    activity.mapFragment.pendingText =
                            activity.appUser != null && activity.appUser.getMapEditor()
                                    ? activity.verificationState : null;

                activity.processInBg(false);
                break;
            }

            // ── compare versionCode with Firestore -> show update nav ────────────
            default: {
                // A missing versionCode fails on unboxing, and a non-Long value fails on the cast.
                // The catch logs either case and leaves the update entry hidden. For example, a
                // stored 16 shows the entry, while 15 does not.
                try {
                    if ((Long) snap.get("versionCode") > 15L)
                        activity.navFooterUpdate.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    Log.e("qvkrimp", "MainActivity version check", e);
                }
                break;
            }
        }
    }
}
