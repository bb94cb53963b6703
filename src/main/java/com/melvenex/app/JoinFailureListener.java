/*
 * Handles a failed join task depending on mode. Mode 0 hides a loading screen and logs the error.
 * Any other mode only adds to MainActivity's pendingCount.
 */
package com.melvenex.app;

import android.util.Log;

import com.google.android.gms.tasks.OnFailureListener;

public final class JoinFailureListener implements OnFailureListener {
    public final int mode;
    public final Object target;

    public JoinFailureListener(Object t, int mode){
        this.mode = mode;
        target = t;
    }

    @Override
    public final void onFailure(Exception e) {
        switch (mode){
            default:{
                // Here target must be a MainActivity; in mode 0 it must be a LoadingShower, so the
                // mode and the target type have to match.
                MainActivity activity = (MainActivity)target;
                activity.pendingCount.getAndIncrement();
                break;
            }
            case 0:{
                LoadingShower activity = (LoadingShower)target;
                activity.showLoadingScreen(false);
                Log.e("qvkrimp", "InvitationAdapter callJoinStation Fail", e);
                break;
            }
        }
    }
}
