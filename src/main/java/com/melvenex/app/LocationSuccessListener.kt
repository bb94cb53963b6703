/*
 * Handles a successful task result in one of three ways chosen by kind. Kind 0 reads the result as
 * a Firestore document and appends its name to AlertActivity's participants. Kind 1 stores the
 * result as CameraActivity's last location. Any other kind centres MapFragment's camera once on
 * the first location fix and moves its compass marker there.
 */
package com.melvenex.app

import android.location.Location
import com.google.android.gms.tasks.OnSuccessListener
import com.mapbox.geojson.Point
import com.mapbox.maps.CameraOptions
import com.google.firebase.firestore.DocumentSnapshot

class LocationSuccessListener(val target: Any, val kind: Int) : OnSuccessListener<Any?> {
    override fun onSuccess(obj: Any?) {
        when (kind) {
            0 -> {
                val alertActivity = target as AlertActivity
                val snapshot = obj as DocumentSnapshot
                // A missing document has null data, so it adds no name.
                if (snapshot.data != null && snapshot.get("name") != null) {
                    alertActivity!!.participants.add(snapshot.get("name") as String)
                }
            }
            1 -> {
                val cameraActivity = target as CameraActivity
                // A null result is stored as is and clears the previous location.
                cameraActivity!!.lastLocation = obj as Location?
            }
            else -> {
                val mapFragment = target as MapFragment
                val location = obj as Location?
                if (!mapFragment!!.firstFix || location == null) return
                mapFragment!!.lastLocation = location
                mapFragment!!.mapboxMap.setCamera(
                    CameraOptions.Builder()
                        .zoom(14.0)
                        .center(Point.fromLngLat(location.longitude,
                            location.latitude))
                        .build()
                )
                mapFragment!!.firstFix = false
                val compassMarker = mapFragment!!.compassMarker
                if (compassMarker != null) {
                    val point = Point.fromLngLat(location.longitude,
                        location.latitude)
                    compassMarker.geometry = point
                    mapFragment!!.locationManager.update(compassMarker)
                }
            }
        }
    }
}
