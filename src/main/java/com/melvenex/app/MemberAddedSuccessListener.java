/*
 * Success callback for a write started from the members screen: it shows a toast and dismisses the
 * dialog that started the write. Mode 0 is used by StationSaveSuccessListener after a station's
 * members map is updated and shows a fixed text. Other modes show the team-invite success string.
 */
package com.melvenex.app;

import android.app.Dialog;
import android.widget.Toast;

import com.google.android.gms.tasks.OnSuccessListener;

public final class MemberAddedSuccessListener implements OnSuccessListener {
    public final int mode;
    public final MembersActivity activity;
    public final Dialog dialog;

    public MemberAddedSuccessListener(MembersActivity membersActivity, Dialog dialog, int mode) {
        this.mode = mode;
        this.activity = membersActivity;
        this.dialog = dialog;
    }

    @Override // com.google.android.gms.tasks.OnSuccessListener
    public final void onSuccess(Object result) {
        MembersActivity membersActivity = this.activity;
        switch (mode) {
            case 0:
                Toast.makeText(membersActivity, "SUCCESS", Toast.LENGTH_SHORT).show();
                dialog.dismiss();
                return;
            default:
                Toast.makeText(membersActivity, membersActivity.getResources().getString(R.string.team_invite_succ), Toast.LENGTH_SHORT).show();
                dialog.dismiss();
                return;
        }
    }
}
