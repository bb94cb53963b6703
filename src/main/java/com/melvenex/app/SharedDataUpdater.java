/*
 * Android service that refreshes shared data from Firebase: when started with UPDATE_ACTION it
 * loads the signed-in user's Firestore document, calls the getStationCoords cloud function and
 * queries hydrants changed since the last stored update. Each request increments pendingCount
 * before it is sent, and finishLoad decrements it. Only the call that brings the count to zero
 * writes the collected stations to JSON files, refreshes Home when the context is MainActivity,
 * notifies the worker callback and stops the service. reloadData must run first, because it sets
 * the currentUser and settingsPrefs that both update methods read.
 */
package com.melvenex.app;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.Source;
import com.google.firebase.firestore.FieldPath;
import com.google.firebase.firestore.Filter;
import com.google.firebase.firestore.core.FieldFilter;
import com.google.firebase.functions.FirebaseFunctions;
import com.google.firebase.functions.HttpsCallOptions;
import com.google.firebase.functions.HttpsCallableResult;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicInteger;

public class SharedDataUpdater extends Service {

    // Binder given to clients
    public class SharedDataBinder extends Binder {}
    /**
     * Plain Binder with no methods of its own; bound clients receive it from onBind.
     */
    public final SharedDataBinder binder = new SharedDataBinder();

    public FirebaseUser currentUser = null;

    public AppUser appUser;
    public DocumentReference userDoc;
    public Context context;
    public SharedPreferences settingsPrefs;
    public SharedPreferences dataPrefs;

    public MapDbManager mapDbManager;
    public DbManager dbManager;

    public final boolean keepRunning = false;

    public final FirebaseFirestore firestore = FirebaseFirestore.getInstance();
    public final FirebaseAuth auth = FirebaseAuth.getInstance();
    public final FirebaseFunctions stationCoords = FirebaseFunctions.getInstance();
    /**
     * Stations collected for the current load; finishLoad writes each entry to its own file but
     * does not clear this list.
     */
    public final ArrayList<StationItem> stations = new ArrayList<>();

    public UpdaterWorker worker;

    /**
     * Requests still outstanding in the current load; each increment needs exactly one matching
     * finishLoad call, or the files are never written and the service never stops.
     */
    public final AtomicInteger pendingCount = new AtomicInteger(0);


    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    public static final String UPDATE_ACTION = "com.melvenex.qvkrfire.sharedUpdateAction";

    @Override
    public void onCreate() {
        super.onCreate();
        // Kept as the Context for the load methods; finishLoad also tests it for MainActivity.
        context = this;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // Only the update action starts a load; any other action just returns.
        if(intent.getAction() != null && intent.getAction().equals(UPDATE_ACTION)) {
            reloadData(Source.DEFAULT);
        }
        // Not sticky: if the system kills the service, it is not recreated until it is started
        // again.
        return Service.START_NOT_STICKY;
    }

    public void reloadData(Source mode) {

        currentUser = auth.getCurrentUser();
        // Without a signed-in user nothing is requested, pendingCount is unchanged and the service
        // keeps running.
        if(currentUser == null) {
            return;
        }

        settingsPrefs = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
        dataPrefs = context.getSharedPreferences("data", Context.MODE_PRIVATE);
        // Preferences and the database manager are set up again on every load, before any request
        // whose completion uses them.
        dbManager = new DbManager(context);

        userDoc = firestore.collection("users").document(currentUser.getUid());

        pendingCount.getAndIncrement();
        userDoc.get(mode).addOnCompleteListener(new TaskCompleteListener(1, this, mode));

        updateMapStations();
        updateMapHydrants();

    }

    public void updateMapHydrants() {
        pendingCount.getAndIncrement();
        Query coll = firestore.collection("hydrants");
        // Defaults to 0 when no update time is stored, so the first run asks for every hydrant
        // whose lastUpdate is above 0.
        Long lastUpdate = settingsPrefs.getLong("last_update_h", 0L);
        FieldPath lastUpdateField = FieldPath.fromDotSeparatedPath("lastUpdate");
        // Reads from the server only, skipping the local cache.
        coll.where(new Filter.UnaryFilter(lastUpdateField, FieldFilter.Operator.GREATER_THAN, lastUpdate))
                .get(Source.SERVER)
                .addOnCompleteListener(new SharedDataUpdateListener(this, 0));
    }

    public void updateMapStations() {
        pendingCount.getAndIncrement();
        Map<String, Object> queryData = new HashMap<>();
        // Reads currentUser, so this must run after reloadData has set it.
        queryData.put("callerId", currentUser.getUid());
        HttpsCallOptions options = new HttpsCallOptions();
        options.timeout = HttpsCallOptions.DEFAULT_TIMEOUT;
        Task readyTask = FirebaseFunctions.providerInstalled.getTask();
        Executor executor = stationCoords.executor;
        // Calls the "getStationCoords" cloud function once the functions client is ready
        readyTask.continueWithTask(executor, new FirebaseFunctions.ContextContinuation(stationCoords, options))
                .continueWithTask(executor, new FirebaseFunctions.CallContinuation(stationCoords, "getStationCoords", queryData, options))
                .continueWith(new Continuation<HttpsCallableResult, List<Map<String, String>>>() {
                    @Override
                    public List<Map<String, String>> then(Task<HttpsCallableResult> task) {
                        // The function result is cast unchecked to a list of string maps; data of
                        // any other shape fails only when its elements are used.
                        return (List) task.getResult().getData();
                    }
                })
                .addOnCompleteListener(new SharedDataUpdateListener(this, 1));
    }

    public final void finishLoad() {

        // Returns without decrementing, so with no user the pending count is left as it was.
        if (currentUser == null) return;

        pendingCount.getAndDecrement();
        // Everything below runs once per load, on the call that takes the count to zero.
        if (pendingCount.get() == 0) {

            dbManager.clearStations();
            for (StationItem station : stations) {
                // Members are sorted before serialisation, so each file lists them in their
                // natural order.
                Collections.sort(station.getMembers());
                File stationsDir = new File(dbManager.context.getFilesDir(), "stationsFiles");
                if (!stationsDir.exists()) {
                    Log.d("qvkrimp", "Stations folder created: " + stationsDir.mkdirs());
                }
                // The file name comes from DbManager.stationKey, so a station with the same key
                // overwrites its earlier file.
                File stationFile = new File(stationsDir, DbManager.stationKey(station) + ".txt");
                try (OutputStreamWriter writer = new OutputStreamWriter(new FileOutputStream(stationFile))) {
                    writer.write(dbManager.gson.toJson(station));
                } catch (Exception e) {
                    Log.e("qvkrimp", "DbManager file write error 1", e);
                }
            }

            // A reload that MainActivity started shows the written stations on Home.
            if (context instanceof MainActivity)
                ((MainActivity) context).runOnUiThread(() -> ((MainActivity) context).homeFragment.updateViews());

            // keepRunning is always false, so this branch always runs: the worker callback, when
            // there is one, is notified and then the service stops.
            if (!keepRunning) {
                if (worker != null && worker.callback != null)
                    worker.callback.onSuccess();
                stopSelf();
            }
        }
    }

}
