/*
 * Reports a failed invite out of a batch of invites sent together. Every failed result advances a
 * counter that the whole batch shares. The result that brings the counter up to the invite list's
 * size shows one failure toast and makes the member screen's controls usable again. The fields
 * hold the activity, the counter and the controls, fixed at construction, so several listeners can
 * share one counter and one list.
 */
package com.melvenex.app;

import android.util.Log;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.Toast;

import com.google.android.gms.tasks.OnFailureListener;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Failure side of a batch of invites. It only acts once the batch is complete.
 */
public final class InviteBatchFailureListener implements OnFailureListener {
    public final MembersActivity activity;
    public final AtomicInteger pendingCount;
    public final ArrayList inviteList;
    public final EditText inputField;
    public final ImageButton moreButton;
    public final ListView membersList;
    public final Button inviteButton;
    public final Button cancelButton;

    /**
     * The userList argument is stored as inviteList, and its size is the number of results the
     * batch waits for.
     */
    public InviteBatchFailureListener(MembersActivity activity, AtomicInteger pendingCount, ArrayList userList, EditText inputField, ImageButton moreButton, ListView membersList, Button inviteButton, Button cancelButton) {
        this.activity = activity;
        this.pendingCount = pendingCount;
        this.inviteList = userList;
        this.inputField = inputField;
        this.moreButton = moreButton;
        this.membersList = membersList;
        this.inviteButton = inviteButton;
        this.cancelButton = cancelButton;
    }

    @Override
    public final void onFailure(Exception exception) {
        // Every failure is logged with its exception, whether or not it is the batch's last
        // result.
        Log.e("qvkrimp", "TeamsMembersActivity user invite fail", exception);
        AtomicInteger inviteCntr = this.pendingCount;
        // The count advances once per failed invite, and the toast and re-enabling run only when
        // it reaches the list size. TaskSuccessHandler mode 0 uses the same rule, so when both
        // share one counter, only the result that arrives last runs its branch.
        inviteCntr.getAndIncrement();
        // The counter only ever grows, so once it passes the list size no later result matches
        // again.
        if (inviteCntr.get() == inviteList.size()) {
            Toast.makeText(activity,
                    activity.getResources().getString(R.string.E_station_invite_fail),
                    Toast.LENGTH_SHORT).show();
            // The input, the more button, the list and both buttons become usable again only in
            // this branch, which is reached on the batch's final result.
            inputField.setEnabled(true);
            moreButton.setEnabled(true);
            membersList.setEnabled(true);
            inviteButton.setEnabled(true);
            cancelButton.setEnabled(true);
        }
    }
}
