package com.melvenex.app;

import android.Manifest;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.location.Location;
import android.os.Binder;
import android.os.IBinder;
import android.text.Html;
import android.util.Log;
import android.widget.Toast;

import androidx.core.graphics.drawable.IconCompat;

import com.google.android.gms.internal.location.zzbi;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.concurrent.Executor;

import account.AuthHandle;
import accountimpl.AccountUser;
import checks.ArgumentChecks;
import compat.NotificationBuilder;
import compat.TextStyle;
import contentcompat.PermissionUtils;
import executors.MainExecutors;
import listen.ListenOptions;
import listen.Registration;
import locating.LocationRequestBuilder;
import locating.LocationServiceHolder;
import locating.LocationUpdateCallback;
import model.PathParser;
import store.DocSnapshot;
import store.SnapshotListener;
import store.StoreException;
import store.UserDocReference;

/**
 * Foreground service that keeps one ongoing alert running. It shares this device's location into
 * the alert document under "users.<uid>", or under "users.0" for the sender. It also listens to
 * that document to refresh notification 4, and ends when the document's onGoing turns false, a
 * stop action arrives, or the task is removed.
 */
public class OngoingAlertService extends Service {

    public final OngoingServiceBinder binder = new OngoingServiceBinder();
    /**
     * Gets a copy of the users map on every snapshot, and null once the alert ends or fails to
     * start.
     */
    public CallbackDispatcher updateListener = null;
    /**
     * Guards request and remove, so location updates are never requested twice or removed when not
     * running.
     */
    public boolean locationActive = false;

    public SharedPreferences settings;
    public final FirebaseAuth auth = FirebaseAuth.getInstance();
    public FirebaseFirestore firestore;
    public AuthHandle dataSource;
    public zzbi locationClient;
    public Location lastLocation;
    public Registration listenerRegistration;
    /**
     * Stays null until a start action runs. While it is set, further start actions are ignored.
     */
    public UserDocReference docRef = null;
    public AlertItem alertItem;
    public final Gson gson = new Gson();
    public NotificationManager notificationManager;
    public Intent ongoingIntent;
    public NotificationBuilder notificationBuilder;

//  Setting the location callback to receive location updates/null in response to requests made through requestLocationUpdates.
    public final LocationUpdateCallback locationCallback =
            new LocationUpdateCallback() {
                @Override
                public void onLocationResult(LocationResult locationResult) {
//                  Stop updates if user changed preferences
                    if(!settings.getBoolean("partic_loc", true))  {
                        stopLocationUpdates();
                        return;
                    }

                    // An empty result clears lastLocation, so nothing is written for it.
                    if(locationResult.a.isEmpty()) {
                        lastLocation = null;
                    } else {
                        lastLocation = locationResult.h();
                    }

                    if(lastLocation != null && docRef != null) {
                        // The sender writes under key "0", not its uid. The snapshot handler
                        // copies "0" back under the sender uid for listeners.
                        String userId = ((AccountUser) dataSource).info.uid;
                        if (alertItem != null && alertItem.getSenderUid().equals(((AccountUser) dataSource).info.uid)) {
                            userId = "0";
                        }
                        //  Update user location to firestore
                        docRef.updateField(lastLocation.getLatitude()+";"+lastLocation.getLongitude(),
                                "users." + userId);
                    }
                }};

//  Binder given to clients
    public class OngoingServiceBinder extends Binder {
    }

//  Ends the ongoing alert and shows the ended notification
    public final void endOngoing() {
        // The listener is removed first, so no later snapshot re-posts the running notification
        // over the ended one.
        listenerRegistration.remove();
//      Take the service out of foreground but keep the ong_notif notification to show the ended state
        stopForeground(STOP_FOREGROUND_DETACH);

        notificationBuilder.color = Color.argb(0, 87, 194, 58);
        notificationBuilder.contentTitle = NotificationBuilder.limitLength(getResources().getString(R.string.notif_ongoing_ended));
        notificationBuilder.contentText = null;
        notificationBuilder.setStyle(null);
        notificationBuilder.setFlag(2, false);
        // Same id 4 as startForeground, so the ended state replaces the running notification
        // instead of adding one.
        notificationManager.notify(4, notificationBuilder.build());

        if (updateListener != null) {
            // Null tells the listener the alert is over.
            updateListener.onChange(null);
        }
//      Remove onGoing mark in firestore
        if(alertItem != null && alertItem.getSenderUid().equals(((AccountUser) dataSource).info.uid)) {
            docRef.updateField(false, "onGoing");
        }

        stopSelf();
    }

//  Adjusting te language of the service
    @Override
    public final void attachBaseContext(Context newBase) {
        // Wraps the context so notification strings use the app's chosen language.
        super.attachBaseContext(QvkrUtils.applyLanguage(newBase));
    }

    /**
     * An empty string is written over this user's entry so others stop seeing the last position.
     * It uses the same "0"-for-sender key rule as the location callback.
     */
    public final void stopLocationUpdates() {
        if(locationActive) {
            locationClient.removeLocationUpdates(locationCallback);
            locationActive = false;
            if(lastLocation != null && docRef != null) {
                String userId = ((AccountUser) dataSource).info.uid;
                if (alertItem != null && alertItem.getSenderUid().equals(((AccountUser) dataSource).info.uid)) {
                    userId = "0";
                }
//              Update user location to firestore as an empty one
                docRef.updateField("",
                        "users." + userId);
            }
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onCreate() {
        firestore = FirebaseFirestore.c();
        int locationApi = LocationServiceHolder.API;

        locationClient = new zzbi(this);
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        settings = getSharedPreferences("settings", MODE_PRIVATE);

        super.onCreate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Updates are stopped before endOngoing, so the empty location write still goes through
        // docRef.
        stopLocationUpdates();
        endOngoing();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String action = intent.getAction();
//      Handle the stop and start actions
        if(action != null) {
            if (action.equals("qvkrfire.ong_stop")) {
                    stopLocationUpdates();
                    endOngoing();
                    return START_NOT_STICKY;
            }

//          Start main function of the service
            if (action.equals("qvkrfire.ong_start") && intent.getStringExtra("docPath") != null && docRef == null) {

                String docPath = intent.getStringExtra("docPath");
                ArgumentChecks.checkNotNull(docPath, "Provided document path must not be null.");
                firestore.b();
                docRef = UserDocReference.forPath(PathParser.parse(docPath), firestore);
                ongoingIntent = new Intent(this, AlertActivity.class);
                ongoingIntent.putExtra("ongoing", true);
                // Request code 4 with FLAG_UPDATE_CURRENT: the snapshot handler builds a
                // PendingIntent with the same code, which replaces this one with extras that carry
                // the item.
                PendingIntent pendingIntent = PendingIntent.getActivity(this, 4,
                        ongoingIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

                NotificationBuilder builder = new NotificationBuilder(this, "ong_notif");
                builder.contentTitle = NotificationBuilder.limitLength(getResources().getString(R.string.alert_ongoing));
                builder.notification.icon = R.drawable.fire_warn;
                Bitmap largeIcon = BitmapFactory.decodeResource(this.getResources(), R.drawable.fire_warn);
                IconCompat iconCompat;
                // decodeResource returns null when the drawable cannot be decoded as a bitmap. The
                // notification then has no large icon.
                if (largeIcon == null) {
                    iconCompat = null;
                } else {
                    iconCompat = new IconCompat(1);
                    iconCompat.b = largeIcon;
                }
                builder.largeIcon = iconCompat;
                builder.priority = 2;
                builder.visibility = 1;
                builder.setSound(null);
                builder.color = Color.argb(255, 253, 54, 1);
                builder.showWhen = true;
                // The chronometer counts the time elapsed since this notification was built.
                builder.usesChronometer = true;
                TextStyle style = new TextStyle(3);
                // Starts empty and is filled by the first snapshot.
                style.bigText = NotificationBuilder.limitLength("");
                builder.setStyle(style);
                builder.setFlag(16, false);
                builder.setFlag(8, true);
                builder.localOnly = false;
                builder.setFlag(2, true);

                notificationBuilder = builder;
                // Every later cast to AccountUser relies on this object being of that type.
                dataSource = auth.f;
//              Clear the stored location for this user
                if(lastLocation != null) {
                    String userId = ((AccountUser) dataSource).info.uid;
                    if (alertItem != null && alertItem.getSenderUid().equals(((AccountUser) dataSource).info.uid)) {
                        userId = "0";
                    }
                    docRef.updateField("",
                            "users." + userId);
                }

//              Start updating location
                if(!locationActive && locationClient != null) {
                    // Without the preference or a location permission the alert still runs and
                    // shows its notification, only without sharing location. Either fine or coarse
                    // location is enough.
                    if(settings.getBoolean("partic_loc", true)) {
                        if (PermissionUtils.checkSelfPermission(
                                this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                                || PermissionUtils.checkSelfPermission(
                                this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {

                            // Create the location request to start receiving updates
                            LocationRequestBuilder locRequestBuilder = new LocationRequestBuilder(104, 6000L);
                            // Updates are requested about every 6 s, never faster than every 4 s,
                            // and only after moving at least 10 m.
                            locRequestBuilder.setMinUpdateInterval(4000L);
                            locRequestBuilder.setMinUpdateDistance(10f);
                            LocationRequest locRequest = locRequestBuilder.build();

                            // Get updates
                            locationClient.requestLocationUpdates(locRequest, locationCallback , null);

                            // Set only on the path where the request was made, so
                            // stopLocationUpdates removes only what was requested.
                            locationActive = true;
                        }
                    }
                }

//              Set up alert shared data listener and its actions
                Executor executor = MainExecutors.MAIN;
                ArgumentChecks.checkNotNull(executor, "Provided executor must not be null.");
                ListenOptions listenOptions = new ListenOptions();
                listenOptions.includeMetadata = false;
                listenOptions.includeQueryMetadata = false;
                listenOptions.waitForSync = false;
                listenerRegistration = docRef.addSnapshotListener(
                        executor, listenOptions, new SnapshotListener<DocSnapshot>() {
                            @Override
                            public void onEvent(DocSnapshot ds,
                                                StoreException e) {
                                // Any listener error ends the alert.
                                if (e != null) {
                                    Log.w("qvkrimp", "OngoingAlertService onEvent error", e);
                                    endOngoing();
                                    return;
                                }
//                              Set up the notification
                                if (ds != null && ds.getData() != null) {
                                    // A snapshot without data is ignored and the alert keeps
                                    // running.
                                    alertItem = (AlertItem) ds.toObject(AlertItem.class);
                                    if(alertItem != null) {
                                        // The current item travels as JSON, so opening the
                                        // notification shows the latest state.
                                        ongoingIntent.putExtra("item", gson.toJson(alertItem));
                                        PendingIntent pendingIntent = PendingIntent.getActivity(OngoingAlertService.this, 4,
                                                ongoingIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                                        notificationBuilder.contentIntent = pendingIntent;
//                                      Remove service if ongoing is turned off
                                        if (!alertItem.isOnGoing()) {
                                            stopLocationUpdates();
                                            endOngoing();
                                            return;
                                        }
                                        // The sender is counted through key "0". For example, keys
                                        // {"0", "a", "b"} show 3.
                                        int users = alertItem.getUsers() == null ? 0 : alertItem.getUsers().keySet().size();
                                        // "_X_" in the resource string is replaced with the count.
                                        String text = getResources().getString(R.string.notif_ongoing_users_x).replace("_X_", String.valueOf(users)) + "\n";
                                        String finalText;
                                        // The sender gets the edit text and the others get the
                                        // view text, both as short text and appended to the big
                                        // text.
                                        if (alertItem.getSenderUid().equals(((AccountUser) dataSource).info.uid)) {
                                            finalText = new StringBuilder(text).append(getResources().getString(R.string.alert_ongoing_edit)).toString();
                                            notificationBuilder.contentText = NotificationBuilder.limitLength(getResources().getString(R.string.alert_ongoing_edit));
                                        } else {
                                            finalText = new StringBuilder(text).append(getResources().getString(R.string.alert_ongoing_view)).toString();
                                            notificationBuilder.contentText = NotificationBuilder.limitLength(getResources().getString(R.string.alert_ongoing_view));
                                        }

//                                      Send users to the callback
                                        if (updateListener != null && alertItem.getUsers() != null) {
                                            // The copy keeps the alert item's own map unchanged.
                                            // The "0" entry stays, and the sender uid gets the
                                            // same value, or null if "0" is absent.
                                            HashMap<String, String> usersMap = new HashMap<>(alertItem.getUsers());
//                                          Sender user will also be a part of users map
                                            usersMap.put(alertItem.getSenderUid(), usersMap.get("0"));
                                            updateListener.onChange(usersMap);
                                        }

//                                      Set notification text and update
                                        TextStyle style = new TextStyle(3);
                                        // finalText is parsed as HTML, so the resource strings may
                                        // carry markup.
                                        style.bigText = NotificationBuilder.limitLength(Html.fromHtml(finalText, Html.FROM_HTML_MODE_LEGACY));
                                        notificationBuilder.setStyle(style);
                                        // Id 4 updates the foreground notification in place.
                                        notificationManager.notify(4, notificationBuilder.build());
                                    }
                                }
                            }
                        });

//              Making sure the service is on foreground or stopping it to prevent sudden failure
                try {
                    // On failure the alert is torn down without endOngoing. The document's onGoing
                    // flag and the notification are left as they are.
                    startForeground(4, notificationBuilder.build());
                } catch (Exception e) {
                    Toast.makeText(OngoingAlertService.this, "ONGOING ALERT SERVICE ERROR 2", Toast.LENGTH_SHORT).show();
                    Log.e("qvkrimp", "OngoingAlertService startForeground error", e);
                    if (updateListener != null) {
                        updateListener.onChange(null);
                    }
                    if(listenerRegistration != null) {
                        listenerRegistration.remove();
                    }
                    stopSelf();
                }

//              Start the alert delete action of AlertMessageBuilder
                Intent messageIntent = new Intent(OngoingAlertService.this, AlertMessageBuilder.class);
                // Sent even when startForeground failed above.
                messageIntent.setAction("qvkrfire.alert_delete");
                startService(messageIntent);
//              Cancel the previous fire notification
                notificationManager.cancel(2);
            }
            // Not sticky: if the system kills the service it is not restarted, and all in-memory
            // alert state is gone.
            return START_NOT_STICKY;
        }

        return START_NOT_STICKY;
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        // Removing the app's task from recents ends the alert, like a stop action.
        stopLocationUpdates();
        endOngoing();
    }
}
