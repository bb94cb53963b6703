/*
 * Serves as one callback object for three roles, and each role casts the held target to the type
 * it needs. As a future resolver it starts a Firestore read for an UpdaterWorker. As a
 * window-insets listener it pads one activity's views, chosen by kind, for the system bars and
 * display cutout. As a positions-change listener it mirrors a map of user positions onto map
 * markers. Because target is typed Any, a target of the wrong type for the role or kind fails with
 * a ClassCastException at the cast. onChange keeps the fragment's alertUsers map and its
 * itemManager annotations in step: every marker is created, moved or deleted in the manager
 * together with its entry under the same key.
 */
package com.melvenex.app

import android.app.NotificationManager
import android.graphics.BitmapFactory
import android.util.Log
import android.view.View
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.Source
import com.mapbox.geojson.Point
import com.mapbox.maps.plugin.annotation.generated.PointAnnotation
import com.mapbox.maps.plugin.annotation.generated.PointAnnotationOptions

/**
 * Only onApplyWindowInsets reads kind. There, 2 to 5 select AlertActivity, LabelsActivity,
 * MembersActivity and StatisticsActivity, and any other value selects TeamsActivity.
 */
class CallbackDispatcher(val target: Any, val kind: Int) : PositionsChangeListener,
    CallbackToFutureAdapter.Resolver<Any>, OnApplyWindowInsetsListener {
    /**
     * With no auth.currentUser, the future completes at once and Firestore is not read. Otherwise
     * TaskCompleteListener completes it after the server read. The returned object serves only as
     * the future's debug tag.
     */
    override fun attachCompleter(completer: CallbackToFutureAdapter.Completer<Any>): Any? {
        val updaterWorker = target as UpdaterWorker
        val updaterCallback = UpdaterWorkerCallback(completer)
        // The Firestore instance is set on the worker on every attach, before either branch runs.
        updaterWorker!!.firestore = FirebaseFirestore.getInstance()
        val notificationManager = updaterWorker!!.context.getSystemService("notification") as NotificationManager?
        if (updaterWorker!!.auth.currentUser == null) {
            updaterCallback!!.onSuccess()
            return updaterCallback
        }
        // The callback is stored on the worker before the read starts, and the same object goes to
        // TaskCompleteListener. Both therefore refer to the one completer wrapper.
        updaterWorker!!.callback = updaterCallback
        // Source.SERVER skips the local cache, so without a connection the task fails instead of
        // returning cached data.
        updaterWorker!!.firestore.collection("app").document("default")
            .get(Source.SERVER)
            .addOnCompleteListener(TaskCompleteListener(0, updaterWorker, updaterCallback))
        return updaterCallback
    }

    override fun onApplyWindowInsets(view: View, windowInsetsCompat: WindowInsetsCompat): WindowInsetsCompat {
        when (kind) {
            2 -> {
                val alertActivity = target as AlertActivity
                // Requesting system bars together with the display cutout gives the larger inset
                // on each edge, so content clears a notch as well as the bars.
                val insets = windowInsetsCompat.getInsets(WindowInsetsCompat.Type.systemBars() or WindowInsetsCompat.Type.displayCutout())
                // The top inset pads the background view and the bottom inset pads the card, so
                // the card's content stays above the navigation bar.
                alertActivity!!.findViewById<View>(R.id.background).setPadding(0, insets!!.top, 0, 0)
                alertActivity!!.findViewById<View>(R.id.mainCard).setPadding(0, 0, 0, insets!!.bottom)
                val mlp = alertActivity!!.participateLayout!!.layoutParams as android.view.ViewGroup.MarginLayoutParams
                // Side margins are 12dp and the bottom margin is 24dp plus the bottom inset. For
                // example, if dpToPx returns 48 for 24 and the inset is 63px, the bottom margin is
                // 111px.
                mlp!!.setMargins(
                    QvkrUtils.dpToPx(alertActivity, 12),
                    0,
                    QvkrUtils.dpToPx(alertActivity, 12),
                    QvkrUtils.dpToPx(alertActivity, 24) + insets!!.bottom
                )
                // Assigning layoutParams back is what makes the view lay out again with the
                // changed margins.
                alertActivity!!.participateLayout!!.layoutParams = mlp
                // Returning CONSUMED stops the insets from reaching child views, so they do not
                // pad themselves a second time.
                return WindowInsetsCompat.CONSUMED
            }
            3 -> {
                val labelsActivity = target as LabelsActivity
                val compat = windowInsetsCompat.getInsets(WindowInsetsCompat.Type.systemBars() or WindowInsetsCompat.Type.displayCutout())
                labelsActivity!!.findViewById<View>(R.id.background).setPadding(0, compat!!.top, 0, 0)
                labelsActivity!!.findViewById<View>(R.id.label_fragmentView).setPadding(0, 0, 0, compat!!.bottom)
                return WindowInsetsCompat.CONSUMED
            }
            4 -> {
                val membersActivity = target as MembersActivity
                val systemBars = windowInsetsCompat.getInsets(WindowInsetsCompat.Type.systemBars() or WindowInsetsCompat.Type.displayCutout())
                membersActivity!!.findViewById<View>(R.id.background).setPadding(0, systemBars!!.top, 0, 0)
                membersActivity!!.findViewById<View>(R.id.mainCard).setPadding(0, 0, 0, systemBars!!.bottom)
                return WindowInsetsCompat.CONSUMED
            }
            5 -> {
                val statisticsActivity = target as StatisticsActivity
                val systemBars = windowInsetsCompat.getInsets(WindowInsetsCompat.Type.systemBars() or WindowInsetsCompat.Type.displayCutout())
                statisticsActivity!!.findViewById<View>(R.id.background).setPadding(0, systemBars!!.top, 0, 0)
                // This branch pads the activity's mainCard field directly instead of looking the
                // view up by id.
                statisticsActivity!!.mainCard!!.setPadding(0, 0, 0, systemBars!!.bottom)
                return WindowInsetsCompat.CONSUMED
            }
            else -> {
                val teamsActivity = target as TeamsActivity
                val insets = windowInsetsCompat.getInsets(WindowInsetsCompat.Type.systemBars() or WindowInsetsCompat.Type.displayCutout())
                teamsActivity!!.findViewById<View>(R.id.background).setPadding(0, insets!!.top, 0, 0)
                teamsActivity!!.findViewById<View>(R.id.mainCard).setPadding(0, 0, 0, insets!!.bottom)
                return WindowInsetsCompat.CONSUMED
            }
        }
    }

    override fun onChange(map: Map<String, String?>?) {
        val mapFragment = (target as MapFragmentHolder).fragment
        // A null map clears alertService and returns, so markers already drawn stay where they
        // are.
        if (map == null) {
            mapFragment!!.alertService = null
            return
        }
        Log.d("qvkrimp", map.keys.toString())
        // Only keys present in this map are handled. A marker whose key is missing from the map
        // keeps its last position.
        for (key in map!!.keys) {
            val alertUsers = mapFragment!!.alertUsers
            // Skip the signed-in user and the "0" entry
            if (key == mapFragment!!.currentUser!!.uid || key == "0") continue
            val value = map.get(key)
            if (value != null && value.isNotEmpty()) {
                // Each value is "lat;lng": parts[0] is latitude and parts[1] is longitude. For
                // example, "47.2;21.8" becomes Point.fromLngLat(21.8, 47.2). A value without ';'
                // throws IndexOutOfBoundsException, and a non-numeric part throws
                // NumberFormatException.
                val parts = value.split(";")
                val point = Point.fromLngLat(parts[1].toDouble(), parts[0].toDouble())
                // A known key has its marker moved in place and pushed through itemManager.update,
                // so no duplicate annotation is created.
                if (alertUsers.containsKey(key) && alertUsers.get(key) != null) {
                    val marker = alertUsers.get(key) as PointAnnotation
                    marker.geometry = point
                    mapFragment!!.itemManager.update(alertUsers.get(key) as PointAnnotation)
                    continue
                }
                // A new key gets a marker with the current_loc_36 icon. It is stored under that
                // key so later changes update it.
                val markerOptions = PointAnnotationOptions()
                markerOptions.withPoint(point)
                markerOptions.withIconImage(
                    BitmapFactory.decodeResource(
                        mapFragment!!.fragmentContext.resources, R.drawable.current_loc_36))
                alertUsers[key] = mapFragment!!.itemManager.create(markerOptions) as PointAnnotation
                continue
            }
            // A null or empty value means the position is gone. The marker is deleted from the
            // manager and its entry removed.
            if (alertUsers.containsKey(key) && alertUsers.get(key) != null) {
                mapFragment!!.itemManager.delete(alertUsers.get(key) as PointAnnotation)
                alertUsers.remove(key)
            }
        }
    }
}
