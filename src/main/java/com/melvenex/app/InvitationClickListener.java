/*
 * Handles the three buttons on an invitation row: join, delete and ignore. Kind selects the
 * action. Join calls the "joinStation" callable function with the station, user and inviter ids,
 * and shows a loading screen until the result or failure listener takes over. Delete and ignore
 * both write to invites/{stationId} under the user's document. InvitationSuccessListener then
 * removes the row from the adapter.
 */
package com.melvenex.app;

import android.view.HapticFeedbackConstants;
import android.view.View;

import com.google.android.gms.tasks.Task;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.SetOptions;
import com.google.firebase.functions.FirebaseFunctions;
import com.google.firebase.functions.HttpsCallOptions;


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

                v.performHapticFeedback(HapticFeedbackConstants.CONTEXT_CLICK);
                // The loading screen goes up before the call, and the same LoadingShower is passed
                // to both result listeners so that either outcome can dismiss it.
                LoadingShower loadingShower = new LoadingShower(adapter.activity);
                loadingShower.showLoadingScreen(true);
                // The inviter id comes from the row's own data map, under "inviterId".
                final String inviteId = (String) params.get("inviterId");
                HashMap data = new HashMap();
                data.put("stationId", stationId);
                data.put("userId", adapter.userId);
                data.put("inviterId", inviteId);
                FirebaseFunctions service = adapter.singleton;
                HttpsCallOptions state = new HttpsCallOptions();
                state.timeout = HttpsCallOptions.DEFAULT_TIMEOUT;
                // Steps run in order: wait for providerInstalled, build call context, invoke
                // "joinStation" with data, then map the result. The first two continuations run on
                // the functions executor. The final continueWith has no executor, so it runs on
                // the main thread.
                Task task = FirebaseFunctions.providerInstalled.getTask();
                Executor executor = service.executor;
                task.continueWithTask(executor, new FirebaseFunctions.ContextContinuation(service, state)).continueWithTask(executor, new FirebaseFunctions.CallContinuation(service, "joinStation", data, state)).continueWith(new JoinStationResultContinuation()).addOnSuccessListener(new ResultHandler(adapter, params, loadingShower, 0)).addOnFailureListener(new JoinFailureListener(loadingShower, 0));
                return;
            }
            case 1: {

                v.performHapticFeedback(HapticFeedbackConstants.CONTEXT_CLICK);
                // The invitation document is deleted outright, and success removes the row, as
                // kind 0 of the success listener.
                DocumentReference reference = adapter.userDoc.collection("invites").document(stationId);
                reference.delete().addOnSuccessListener(new InvitationSuccessListener(adapter, params, 0)).addOnFailureListener(new InvitationFailureListener(adapter, 0));
                return;
            }
            default: {

                v.performHapticFeedback(HapticFeedbackConstants.CONTEXT_CLICK);
                // A merge write sets only ignored=true and keeps the invite's other fields, while
                // success removes the row, as kind 1.
                final HashMap data = new HashMap();
                data.put("ignored", true);
                adapter.userDoc.collection("invites").document(stationId).set(data, SetOptions.merge()).addOnSuccessListener(new InvitationSuccessListener(adapter, params, 1)).addOnFailureListener(new InvitationFailureListener(adapter, 1));
                return;
            }
        }
    }
}
