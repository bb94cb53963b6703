package com.melvenex.app;

import android.view.View;

import com.google.android.gms.tasks.Task;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;

import callable.RequestState;
import callable.StationService;
import common.CallableRequest;
import continuations.JoinStepContinuation;
import executors.BackgroundExecutors;
import executors.MainExecutors;
import store.DocumentRef;
import store.WriteOptions;
import writes.FieldValues;
import writes.WriteOperation;

/**
 * Kind 0 accepts the invitation through the joinStation call. Kind 1 sends a write to the invite
 * document. Any other kind marks the invite as ignored.
 */
public final class InvitationClickListener implements View.OnClickListener {

    public final int kind;
    public final InvitationAdapter adapter;
    public final String stationId;
    public final Map params;

    public InvitationClickListener(InvitationAdapter adapter, String stationId, Map params, int kind) {
        this.kind = kind;
        this.adapter = adapter;
        this.stationId = stationId;
        this.params = params;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0: {
                InvitationAdapter adapter = this.adapter;
                String stationId = this.stationId;
                Map params = this.params;
                int defaultValue = InvitationAdapter.defaultValue;

                v.performHapticFeedback(6);
                LoadingShower loadingShower = new LoadingShower(adapter.activity);
                loadingShower.showLoadingScreen(true);
                // A params map without "inviterId" sends null as the inviter.
                final String inviteId = (String) params.get("inviterId");
                HashMap data = new HashMap();
                data.put("stationId", stationId);
                data.put("userId", adapter.userId);
                data.put("inviterId", inviteId);
                StationService service = adapter.stationService;
                RequestState state = new RequestState();
                state.value = RequestState.DEFAULT;
                Task task = StationService.READY.getTask();
                Executor executor = service.executor;
                // The order is fixed: wait for StationService.READY, run JoinStepContinuation,
                // then call joinStation with the same RequestState. Nothing in this method hides
                // the loading screen. Both handlers at the end receive loadingShower.
                task.continueWithTask(executor, new JoinStepContinuation(service, state)).continueWithTask(executor, new CallableRequest(service, "joinStation", data, state)).continueWith(new InvitationAdapter$1()).addOnSuccessListener(new ResultHandler(adapter, params, loadingShower, 0)).addOnFailureListener(new JoinFailureListener(loadingShower, 0));
                return;
            }
            case 1: {
                InvitationAdapter adapter = this.adapter;
                String stationId = this.stationId;
                Map params = this.params;
                int defaultValue = InvitationAdapter.defaultValue;

                v.performHapticFeedback(6);
                DocumentRef reference = adapter.userDoc.collection("invites").document(stationId);
                // The row leaves the list only after the write succeeds. On failure it stays and
                // InvitationFailureListener kind 0 runs.
                reference.db.client.write(Collections.singletonList(new WriteOperation(reference.key, FieldValues.DEFAULT))).continueWith(MainExecutors.EXECUTOR, BackgroundExecutors.CONTINUATION).addOnSuccessListener(new InvitationSuccessListener(adapter, params, 0)).addOnFailureListener(new InvitationFailureListener(adapter, 0));
                return;
            }
            default: {
                InvitationAdapter adapter = this.adapter;
                String stationId = this.stationId;
                Map params = this.params;
                int defaultValue = InvitationAdapter.defaultValue;

                v.performHapticFeedback(6);
                final HashMap data = new HashMap();
                data.put("ignored", true);
                // MERGE adds or overwrites only "ignored" and leaves the invite's other fields
                // intact.
                adapter.userDoc.collection("invites").document(stationId).set(data, WriteOptions.MERGE).addOnSuccessListener(new InvitationSuccessListener(adapter, params, 1)).addOnFailureListener(new InvitationFailureListener(adapter, 1));
                return;
            }
        }
    }
}
