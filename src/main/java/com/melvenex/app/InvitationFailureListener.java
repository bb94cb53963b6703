/*
 * Reports a failed Firestore task for an invitation by showing an "ERROR" toast on the adapter's
 * activity and logging it. Mode 0 logs a discard failure and any other mode logs an ignore
 * failure.
 */
package com.melvenex.app;

import android.util.Log;
import android.widget.Toast;

import com.google.android.gms.tasks.OnFailureListener;

public final class InvitationFailureListener implements OnFailureListener {
    public final int mode;
    public final InvitationAdapter adapter;

    public InvitationFailureListener(InvitationAdapter i, int mode){
        this.mode = mode;
        adapter = i;
    }

    @Override
    public final void onFailure(Exception e) {
        switch (mode){
            // Both branches show the same toast; the modes differ only in the log message, which
            // names the discard or ignore action.
            case 0:{
                Toast.makeText(adapter.activity, "ERROR", Toast.LENGTH_SHORT).show();
                Log.e("qvkrimp", "InvitationAdapter Discard userDoc Fail", e);
                break;
            }
            default:{
                Toast.makeText(adapter.activity, "ERROR", Toast.LENGTH_SHORT).show();
                Log.e("qvkrimp", "InvitationAdapter Ignore userDoc Fail", e);
                break;
            }
        }
    }
}
