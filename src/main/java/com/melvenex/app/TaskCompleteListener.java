/*
 * Routes completed Task results for a background data refresh, with the action code deciding how
 * the two untyped arguments are cast. Code 0 follows an update-check task: on success it starts
 * UpdateDownloaderService in the foreground and reloads user data from the server, and on failure
 * it reports to the work callback. Code 1 handles the user document read, then starts a messaging
 * token fetch and one read per station. Any other code handles that token.
 */
package com.melvenex.app;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.Source;

public final class TaskCompleteListener implements OnCompleteListener {
    private final Object first;
    private final int action;
    private final Object second;

    public TaskCompleteListener(final int action, final Object first, final Object second) {
        this.action = action;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void onComplete(Task task) {
        switch (action) {
            case 0:
                UpdaterWorker worker = (UpdaterWorker)first;
                WorkCallback callback = (WorkCallback)second;
                Context context = worker.context;
                if (task.isSuccessful()) {
                    context.startForegroundService(new Intent(context, UpdateDownloaderService.class));
                    SharedDataUpdater fetcher = new SharedDataUpdater();
                    fetcher.context = context;
                    fetcher.worker = worker;
                    fetcher.reloadData(Source.SERVER);
                } else {
                    callback.onFail();
                }
                break;
            case 1:
                SharedDataUpdater client = (SharedDataUpdater) first;
                Source source = (Source) second;
                if (task.isSuccessful()) {
                    DocumentSnapshot document = (DocumentSnapshot) task.getResult();
                    client.appUser = document.toObject(AppUser.class);
                    if (client.appUser != null) {
                        // uid and verif are saved only after a server read, so a cached read never
                        // overwrites them.
                        if (source == Source.SERVER) {
                            client.dataPrefs.edit().putString("uid", client.currentUser.getUid()).putString("verif", client.appUser.getVerif()).apply();
                        }
                        String token = client.appUser.getMsgtoken();
                        // pendingCount is raised once before each request started here: once for
                        // the token fetch and once for each station read. The token branch below
                        // ends with finishLoad.
                        client.pendingCount.getAndIncrement();
                        Task tokenTask = FirebaseMessaging.getInstance().getToken();
                        tokenTask.addOnCompleteListener(new TaskCompleteListener(2, client, token));
                        if (client.appUser.getStations() != null) {
                            for (String station : client.appUser.getStations()){
                                client.pendingCount.getAndIncrement();
                                client.firestore.collection("stations").document(station).get(source).addOnCompleteListener(new CompletionHandler(client, station, source, 1));
                            }
                        }
                    }
                }
                // finishLoad runs whatever the outcome, including a failed read or a document that
                // maps to null.
                client.finishLoad();
                break;
            default:
                SharedDataUpdater client1 = (SharedDataUpdater) first;
                String id = (String) second;
                if (task.isSuccessful()) {
                    String tk = (String)task.getResult();
                    // The fetched token is written when the stored one is null, empty or
                    // different. For example, stored "a" and fetched "b" trigger an update, while
                    // equal tokens skip it. The update's result is not awaited.
                    if (id == null || id.isEmpty() || !id.equals(tk)) {
                        client1.userDoc.update("msgtoken", tk);
                    }
                }
                client1.finishLoad();
                break;
        }
    }
}
