/*
 * Stores map data fetched from the backend into the local MapDbManager once a task completes, with
 * the int mode choosing the data type. Mode 0 reads a query of documents and saves each one's
 * hydrant list under the document id. Any other mode saves a list of stations. In both modes a
 * timestamp is saved only on success, while finishLoad runs whether or not the task succeeded.
 */
package com.melvenex.app;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import java.util.List;
import java.util.Map;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;

public final class SharedDataUpdateListener implements OnCompleteListener {
    public final int mode;
    public final SharedDataUpdater updater;

    public SharedDataUpdateListener(SharedDataUpdater u, int mode){
        this.mode = mode;
        updater = u;
    }

    @Override
    public final void onComplete(Task task){
        switch (mode){
            case 0:{
                // On failure nothing is stored and last_update_h is left unchanged.
                if (task.isSuccessful()){
                    List<DocumentSnapshot> list = ((QuerySnapshot)task.getResult()).getDocuments();
                    for (DocumentSnapshot doc: list){
                        // Documents whose doc.getId() equals "0desc" are skipped. Every other
                        // document passes that same value to setHydrants.
                        if (doc.getId().equals("0desc"))
                            continue;
                        List<Map<String,Object>> stations = (List)doc.get("hydrants");
                        if (stations != null){
                            // The MapDbManager is created lazily and kept on the updater, so both
                            // modes share one instance.
                            if (updater.mapDbManager == null)
                                updater.mapDbManager = new MapDbManager(updater.context);
                            updater.mapDbManager.setHydrants((List) stations, doc.getId());
                        }
                    }
                    // The timestamp is stored in whole seconds, for example 1700000000123 ms
                    // becomes 1700000000.
                    updater.settingsPrefs.edit().putLong("last_update_h", System.currentTimeMillis() / 1000L).apply();
                }
                // finishLoad is called on both success and failure, so the updater's loading
                // always ends.
                updater.finishLoad();
                break;
            }
            default:{
                if (task.isSuccessful()){
                    // In this mode the task result itself is the station list, not a query
                    // snapshot.
                    List<Map<String,Object>> stations = (List)task.getResult();
                    if (updater.mapDbManager == null)
                        updater.mapDbManager = new MapDbManager(updater.context);
                    updater.mapDbManager.setStations((List) stations);
                    updater.settingsPrefs.edit().putLong("last_update_s", System.currentTimeMillis() / 1000L).apply();
                }
                updater.finishLoad();
                break;
            }
        }
    }
}
