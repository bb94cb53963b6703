/*
 * Removes a handled invitation map from InvitationAdapter and refreshes the list once a delete or
 * ignore write succeeds. Both kinds act the same.
 */
package com.melvenex.app;

import com.google.android.gms.tasks.OnSuccessListener;

import java.util.Map;

public final class InvitationSuccessListener implements OnSuccessListener {

    public final int kind;
    public final InvitationAdapter adapter;
    public final Map params;

    public InvitationSuccessListener(InvitationAdapter adapter, Map params, int kind) {
        this.kind = kind;
        this.adapter = adapter;
        this.params = params;
    }

    @Override
    public final void onSuccess(Object x) {
        // Kind 0 follows a delete and kind 1 follows an ignore write; the branches have the same
        // body.
        switch (kind) {
            case 0: {

                adapter.remove(params);
                adapter.notifyDataSetChanged();
                break;
            }
            default: {

                adapter.remove(params);
                adapter.notifyDataSetChanged();
                break;
            }
        }
    }
}
