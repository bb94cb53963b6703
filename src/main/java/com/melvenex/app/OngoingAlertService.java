/*
 * Runs a started and bound foreground service that follows one shared alert stored as a Firestore
 * document. A start action carrying the document path builds the ongoing notification, may stream
 * this device's location into the document's "users" map, and registers a snapshot listener that
 * refreshes the notification and a client callback. The stop action, task removal, destruction, a
 * listener error and the document's onGoing flag turning false each lead to stopLocationUpdates
 * and endOngoing. The listener, the location callback and endOngoing share state: docRef,
 * alertItem, dataSource, notificationBuilder and lastLocation. The alert's sender writes under the
 * key "0" instead of its uid, and the listener maps that entry back to the sender's uid for the
 * callback.
 */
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

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.EventListener;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.ListenerRegistration;
import com.google.firebase.firestore.MetadataChanges;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.model.ResourcePath;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.concurrent.Executor;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.tasks.TaskExecutors;

public class OngoingAlertService extends Service {

    /**
     * Returned from onBind, so a bound client reaches this instance through getService and can set
     * updateListener.
     */
    public final OngoingServiceBinder binder = new OngoingServiceBinder();
    /**
     * Gets a copy of the users map on every usable snapshot, and null when the alert ends or
     * startForeground fails.
     */
    public CallbackDispatcher updateListener = null;
    /**
     * Set true only after requestLocationUpdates is called and cleared in stopLocationUpdates, so
     * updates are never registered twice.
     */
    public boolean locationActive = false;

    public SharedPreferences settings;
    public final FirebaseAuth auth = FirebaseAuth.getInstance();
    public FirebaseFirestore firestore;
    /**
     * The signed-in user read during the start action; comparing its uid with the alert's sender
     * uid decides whether this device is the sender.
     */
    public FirebaseUser dataSource;
    public FusedLocationProviderClient locationClient;
    public Location lastLocation;
    public ListenerRegistration listenerRegistration;
    /**
     * Stays null until a start action sets it, and a non-null value makes later start actions on
     * the same instance skip setup.
     */
    public DocumentReference docRef = null;
    public AlertItem alertItem;
    public final Gson gson = new Gson();
    public NotificationManager notificationManager;
    public Intent ongoingIntent;
    public NotificationCompat.Builder notificationBuilder;

//  Setting the location callback to receive location updates/null in response to requests made through requestLocationUpdates.
    public final LocationCallback locationCallback =
            new LocationCallback() {
                // Reads the preference on every batch, so turning "partic_loc" off during an alert
                // stops updates at the next fix.
                @Override
                public void onLocationResult(LocationResult locationResult) {
//                  Stop updates if user changed preferences
                    if(!settings.getBoolean("partic_loc", true))  {
                        stopLocationUpdates();
                        return;
                    }

                    // An empty batch clears lastLocation, so nothing is written for it.
                    if(locationResult.getLocations().isEmpty()) {
                        lastLocation = null;
                    } else {
                        lastLocation = locationResult.getLastLocation();
                    }

                    // Nothing is written before the start action has set docRef.
                    if(lastLocation != null && docRef != null) {
                        String userId = dataSource.getUid();
                        // The sender's position goes under key "0" instead of its uid, e.g. a
                        // sender with uid "abc" writes users.0 and another participant with uid
                        // "xyz" writes users.xyz.
                        if (alertItem != null && alertItem.getSenderUid().equals(dataSource.getUid())) {
                            userId = "0";
                        }
                        //  Update user location to firestore
                        docRef.update("users." + userId,
                                lastLocation.getLatitude()+";"+lastLocation.getLongitude());
                    }
                }};

//  Binder given to clients
    public class OngoingServiceBinder extends Binder {
        /**
         * Gives bound clients direct access to the service instance.
         */
        public OngoingAlertService getService() { return OngoingAlertService.this; }
    }

//  Ends the ongoing alert and shows the ended notification
    public final void endOngoing() {
        // No start action ran on this instance, so there is no alert to end.
        if (notificationBuilder == null) { stopSelf(); return; }
        // The listener is registered in the same start branch that sets notificationBuilder, so it
        // exists once the null check above has passed.
        listenerRegistration.remove();
//      Take the service out of foreground but keep the ong_notif notification to show the ended state
        stopForeground(STOP_FOREGROUND_DETACH);

        // The builder from the start action is reused, so channel, icons and content intent carry
        // over; text and big-text style are cleared and the ongoing flag dropped so the user can
        // dismiss it.
        notificationBuilder.setColor(Color.argb(0, 87, 194, 58));
        notificationBuilder.setContentTitle(getResources().getString(R.string.notif_ongoing_ended));
        notificationBuilder.setContentText(null);
        notificationBuilder.setStyle(null);
        notificationBuilder.setOngoing(false);
        // Id 4 is the id used by startForeground, so this replaces the foreground notification
        // instead of adding a second one.
        notificationManager.notify(4, notificationBuilder.build());

        // Null tells the bound client that the alert is over.
        if (updateListener != null) {
            updateListener.onChange(null);
        }
//      Remove onGoing mark in firestore
        if(alertItem != null && alertItem.getSenderUid().equals(dataSource.getUid())) {
            // Only the sender clears the shared onGoing flag; other participants just leave. If no
            // snapshot has arrived yet, alertItem is null and the flag is left as it is.
            docRef.update("onGoing", false);
        }

        // Ends this instance whichever path called endOngoing.
        stopSelf();
    }

//  Adjusting te language of the service
    @Override
    public final void attachBaseContext(Context newBase) {
        // Wraps the base context so the service's resources, and with them the notification
        // strings, follow the language QvkrUtils applies.
        super.attachBaseContext(QvkrUtils.applyLanguage(newBase));
    }

    /**
     * Does nothing while updates are inactive, so the stop paths can call it more than once.
     * Otherwise it unregisters the callback and blanks this device's entry in the document so
     * other participants stop seeing its last position.
     */
    public final void stopLocationUpdates() {
        if(locationActive) {
            locationClient.removeLocationUpdates(locationCallback);
            locationActive = false;
            // An empty string under the same key the location callback uses ("0" for the sender)
            // marks the position as cleared.
            if(lastLocation != null && docRef != null) {
                String userId = dataSource.getUid();
                if (alertItem != null && alertItem.getSenderUid().equals(dataSource.getUid())) {
                    userId = "0";
                }
//              Update user location to firestore as an empty one
                docRef.update("users." + userId,
                        "");
            }
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding only hands out the binder; the alert itself starts through onStartCommand.
        return binder;
    }

    @Override
    public void onCreate() {
        // Clients are created once per instance; the "settings" preferences are the ones read for
        // "partic_loc".
        firestore = FirebaseFirestore.getInstance();

        locationClient = LocationServices.getFusedLocationProviderClient(this);
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        settings = getSharedPreferences("settings", MODE_PRIVATE);

        super.onCreate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops location first, because endOngoing ends with stopSelf.
        stopLocationUpdates();
        endOngoing();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Only the two action strings below do anything; any other action, or none, returns
        // without effect.
        String action = intent.getAction();
//      Handle the stop and start actions
        if(action != null) {
            // Explicit stop request: clear the shared location, then end the alert.
            if (action.equals("qvkrfire.ong_stop")) {
                    stopLocationUpdates();
                    endOngoing();
                    return START_NOT_STICKY;
            }

//          Start main function of the service
            if (action.equals("qvkrfire.ong_start") && intent.getStringExtra("docPath") != null && docRef == null) {

                // The path arrives as a string extra and is turned into a reference with
                // ResourcePath; ensureClientConfigured is called before the reference is built.
                String docPath = intent.getStringExtra("docPath");
                Preconditions.checkNotNull(docPath, "Provided document path must not be null.");
                firestore.ensureClientConfigured();
                docRef = DocumentReference.forPath(ResourcePath.fromString(docPath), firestore);
                // Request code 4 with FLAG_UPDATE_CURRENT lets the listener later rebuild this
                // PendingIntent with the same code and replace its extras.
                ongoingIntent = new Intent(this, AlertActivity.class);
                ongoingIntent.putExtra("ongoing", true);
                PendingIntent pendingIntent = PendingIntent.getActivity(this, 4,
                        ongoingIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

                // Posted on the "ong_notif" channel; the chronometer shows elapsed time and
                // only-alert-once keeps later listener updates from alerting again.
                NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "ong_notif");
                builder.setContentTitle(getResources().getString(R.string.alert_ongoing));
                builder.setSmallIcon(R.drawable.fire_warn);
                Bitmap largeIcon = BitmapFactory.decodeResource(this.getResources(), R.drawable.fire_warn);
                builder.setLargeIcon(largeIcon);
                builder.setPriority(NotificationCompat.PRIORITY_MAX);
                builder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC);
                builder.setSound(null);
                builder.setColor(Color.argb(255, 253, 54, 1));
                builder.setShowWhen(true);
                builder.setUsesChronometer(true);
                NotificationCompat.BigTextStyle style = new NotificationCompat.BigTextStyle();
                style.bigText("");
                builder.setStyle(style);
                builder.setAutoCancel(false);
                builder.setOnlyAlertOnce(true);
                builder.setLocalOnly(false);
                builder.setOngoing(true);
                builder.setContentIntent(pendingIntent);

                notificationBuilder = builder;
                // Must be set before the listener or the location callback compare uids.
                dataSource = auth.getCurrentUser();
//              Clear the stored location for this user
                if(lastLocation != null) {
                    String userId = dataSource.getUid();
                    if (alertItem != null && alertItem.getSenderUid().equals(dataSource.getUid())) {
                        userId = "0";
                    }
                    docRef.update("users." + userId,
                            "");
                }

//              Start updating location
                if(!locationActive && locationClient != null) {
                    if(settings.getBoolean("partic_loc", true)) {
                        if (ContextCompat.checkSelfPermission(
                                this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                                || ContextCompat.checkSelfPermission(
                                this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {

                            // Create the location request to start receiving updates
                            LocationRequest.Builder locRequestBuilder = new LocationRequest.Builder(104, 6000L);
                            // Fixes target every 6 s, arrive no more often than every 4 s, and
                            // only after the device has moved at least 10 m.
                            locRequestBuilder.setMinUpdateIntervalMillis(4000L);
                            locRequestBuilder.setMinUpdateDistanceMeters(10f);
                            LocationRequest locRequest = locRequestBuilder.build();

                            // Get updates
                            locationClient.requestLocationUpdates(locRequest, locationCallback , null);

                            locationActive = true;
                        }
                    }
                }

//              Set up alert shared data listener and its actions
                Executor executor = TaskExecutors.MAIN_THREAD;
                Preconditions.checkNotNull(executor, "Provided executor must not be null.");
                listenerRegistration = docRef.addSnapshotListener(
                        executor, MetadataChanges.EXCLUDE, new EventListener<DocumentSnapshot>() {
                            @Override
                            public void onEvent(DocumentSnapshot ds,
                                                FirebaseFirestoreException e) {
                                // Any listener error ends the alert, without stopping location
                                // updates first.
                                if (e != null) {
                                    Log.w("qvkrimp", "OngoingAlertService onEvent error", e);
                                    endOngoing();
                                    return;
                                }
//                              Set up the notification
                                if (ds != null && ds.getData() != null) {
                                    // Snapshots with no data, such as a deleted document, are
                                    // ignored instead of ending the alert.
                                    alertItem = ds.toObject(AlertItem.class);
                                    if(alertItem != null) {
                                        // The current item is serialized into the activity intent
                                        // and the PendingIntent rebuilt with code 4, so tapping
                                        // the notification opens the latest state.
                                        ongoingIntent.putExtra("item", gson.toJson(alertItem));
                                        PendingIntent pendingIntent = PendingIntent.getActivity(OngoingAlertService.this, 4,
                                                ongoingIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                                        notificationBuilder.setContentIntent(pendingIntent);
//                                      Remove service if ongoing is turned off
                                        if (!alertItem.isOnGoing()) {
                                            stopLocationUpdates();
                                            endOngoing();
                                            return;
                                        }
                                        // Counts keys in the users map, e.g. keys "0" and "xyz"
                                        // give 2, so "_X_" in the string becomes "2"; a missing
                                        // map counts as 0.
                                        int users = alertItem.getUsers() == null ? 0 : alertItem.getUsers().keySet().size();
                                        String text = getResources().getString(R.string.notif_ongoing_users_x).replace("_X_", String.valueOf(users)) + "\n";
                                        String finalText;
                                        // The sender gets the edit text and other participants the
                                        // view text; the collapsed notification shows only that
                                        // line, the expanded one adds the count line above it.
                                        if (alertItem.getSenderUid().equals(dataSource.getUid())) {
                                            finalText = new StringBuilder(text).append(getResources().getString(R.string.alert_ongoing_edit)).toString();
                                            notificationBuilder.setContentText(getResources().getString(R.string.alert_ongoing_edit));
                                        } else {
                                            finalText = new StringBuilder(text).append(getResources().getString(R.string.alert_ongoing_view)).toString();
                                            notificationBuilder.setContentText(getResources().getString(R.string.alert_ongoing_view));
                                        }

//                                      Send users to the callback
                                        if (updateListener != null && alertItem.getUsers() != null) {
                                            // A copy is sent so the put below leaves alertItem's
                                            // map unchanged.
                                            HashMap<String, String> usersMap = new HashMap<>(alertItem.getUsers());
//                                          Sender user will also be a part of users map
                                            usersMap.put(alertItem.getSenderUid(), usersMap.get("0"));
                                            updateListener.onChange(usersMap);
                                        }

//                                      Set notification text and update
                                        NotificationCompat.BigTextStyle style = new NotificationCompat.BigTextStyle();
                                        style.bigText(Html.fromHtml(finalText, Html.FROM_HTML_MODE_LEGACY));
                                        notificationBuilder.setStyle(style);
                                        // Re-posts under id 4 so the foreground notification
                                        // updates in place.
                                        notificationManager.notify(4, notificationBuilder.build());
                                    }
                                }
                            }
                        });

//              Making sure the service is on foreground or stopping it to prevent sudden failure
                try {
                    // Runs after the listener is registered; if it throws, the client gets null,
                    // the listener is removed and the service stops, but the code below still
                    // runs.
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
                messageIntent.setAction("qvkrfire.alert_delete");
                startService(messageIntent);
//              Cancel the previous fire notification
                notificationManager.cancel(2);
            }
            // Start and stop are one-shot; START_NOT_STICKY is returned on every path.
            return START_NOT_STICKY;
        }

        return START_NOT_STICKY;
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        // Closing the app's task ends the alert the same way an explicit stop does.
        super.onTaskRemoved(rootIntent);
        stopLocationUpdates();
        endOngoing();
    }
}
