/*
 * Connects MapFragment to activity results, unit selector dialogs and Mapbox camera events,
 * reading and writing the fragment's fields directly. The intType given at construction only
 * affects onSelect, where 3 selects the area unit and any other value the perimeter unit. While a
 * perimeter is being drawn, the camera-changed handler keeps the compass, the distance readout and
 * a one-segment preview line in step with the map center. It also decides whether the main button
 * offers to connect the shape. The idle handler hides the compass once the bearing is back to
 * zero.
 */
package com.melvenex.app

import android.app.Activity
import android.graphics.BitmapFactory
import android.view.View
import com.mapbox.geojson.LineString
import com.mapbox.geojson.Point
import com.mapbox.maps.CameraChanged
import com.mapbox.maps.CameraChangedCallback
import com.mapbox.maps.MapIdle
import com.mapbox.maps.MapIdleCallback
import com.mapbox.maps.extension.style.utils.ColorUtils
import com.mapbox.maps.plugin.annotation.Annotation
import com.mapbox.maps.plugin.annotation.generated.PointAnnotation
import com.mapbox.maps.plugin.annotation.generated.PolylineAnnotation
import com.mapbox.maps.plugin.annotation.generated.PolylineAnnotationOptions
import kotlin.math.sqrt

/**
 * Holds no state of its own; shared values such as hasAreaPoint, paddingTop and measurePoints live
 * on mapFragment.
 */
class MapFragmentCallbacks(val mapFragment: MapFragment, val intType: Int) : androidx.activity.result.ActivityResultCallback<androidx.activity.result.ActivityResult>, CameraChangedCallback, MapIdleCallback, SelectorDialog.SelectedListener {

    override fun onActivityResult(result: androidx.activity.result.ActivityResult) {
        // The photo is shown only when compassImage exists, the result is RESULT_OK and the
        // returned intent carries a photo_path extra; otherwise the view is left as it was.
        if(mapFragment.compassImage!=null && result.resultCode==Activity.RESULT_OK && result.data!=null) { result.data!!.getStringExtra("photo_path")?.let {
            mapFragment.compassImage!!.setImageBitmap(BitmapFactory.decodeFile(it))
            mapFragment.compassImage!!.visibility = View.VISIBLE
        }}
    }

    override fun onSelect(selected: Int) {
        when(intType) {
            // Saves the chosen index under map_unit_a and redraws the area text only if an area
            // has been measured and its row is visible.
            3 -> { mapFragment.preferences.edit().putInt("map_unit_a", selected).apply()
                if(mapFragment.areaSize!=0.0 && mapFragment.areaLayout.visibility==View.VISIBLE) {
                    mapFragment.areaTextView.text = mapFragment.formatArea(mapFragment.areaSize) } }
            else -> { mapFragment.preferences.edit().putInt("map_unit_p", selected).apply()
                // The same for the perimeter unit, stored under map_unit_p.
                if(mapFragment.perimeterLength!=0.0 && mapFragment.perimeterLayout.visibility==View.VISIBLE) {
                    mapFragment.perimeterTextView.text = mapFragment.formatLength(mapFragment.perimeterLength) } }
        }
    }

    // Updates the measuring line to the map center and switches the FAB when the center is near the first point
    override fun run(eventData: CameraChanged) {
        // In this handler only index 0 of measurePoints is ever created or updated, as the segment
        // from the last perimeter point to the center.
        val centerLine = mapFragment.measurePoints
        val perimeterPoints = mapFragment.perimeterPoints
        // The compass turns against the bearing; for example, a bearing of 30 degrees gives a
        // rotation of -30.
        if(mapFragment.mapboxMap.cameraState.bearing!=0.0) { mapFragment.compassButton.visibility = View.VISIBLE
            mapFragment.compassButton.rotation = -mapFragment.mapboxMap.cameraState.bearing.toFloat() }
        if(mapFragment.hasPerimeterPoint && perimeterPoints.isNotEmpty()) {
            ((perimeterPoints[perimeterPoints.size-1] as PointAnnotation).geometry as Point).let {
                // Distance in meters from the last placed point to the center, shown through
                // formatLength.
                val distance = com.mapbox.turf.TurfMeasurement.distance(it, mapFragment.mapboxMap.cameraState.center, com.mapbox.turf.TurfConstants.UNIT_METERS)
                mapFragment.centerText.text = mapFragment.formatLength(distance)
                if(centerLine.isNotEmpty()) { val line: Annotation = centerLine[0] as PolylineAnnotation
                    line.geometry = LineString.fromLngLats(listOf(it, mapFragment.mapboxMap.cameraState.center))
                    mapFragment.lineLayer.update(centerLine[0] as PolylineAnnotation)
                } else { centerLine.add(mapFragment.lineLayer.create(PolylineAnnotationOptions().apply {
                    geometry = LineString.fromLngLats(listOf(it, mapFragment.mapboxMap.cameraState.center)); lineWidth = 3.0
                    lineColor = ColorUtils.colorToRgbaString(mapFragment.accentColor) }) as PolylineAnnotation)
                }
                // Connecting is only considered from three points on. paddingTop and paddingBottom
                // hold the center's screen x and y, measured once while either is zero.
                if(perimeterPoints.size > 2) { if(mapFragment.paddingTop==0 || mapFragment.paddingBottom==0) {
                        mapFragment.mapboxMap.run { pixelForCoordinate(cameraState.center) }.let { result->
                            mapFragment.paddingTop = result.x.toInt()
                            mapFragment.paddingBottom = result.y.toInt()
                        } }
                    val anchorPoint = mapFragment.mapboxMap.pixelForCoordinate((perimeterPoints[0] as PointAnnotation).geometry as Point)
                    val diffX = mapFragment.paddingTop - anchorPoint.x
                    val diffY = mapFragment.paddingBottom - anchorPoint.y
                    // Example: center pixel (540, 960) and first point at (550, 970) give sqrt(100
                    // + 100), about 14.1 px, which counts as near when that is below
                    // QvkrUtils.dpToPx for 24.
                    val distance1 = sqrt(diffY * diffY + diffX * diffX)
                    val isNearAnchor = distance1 < QvkrUtils.dpToPx(mapFragment.activity, 24)
                    // Text and icon change only when the near state flips, so repeated camera
                    // events do not set them again.
                    if(mapFragment.hasAreaPoint!=isNearAnchor) { if(mapFragment.hasAreaPoint) { mapFragment.mainFab.text = mapFragment.activity.resources.getString(R.string.add_point)
                            mapFragment.mainFab.setDrawable(R.drawable.icon_plus)
                        } else { mapFragment.mainFab.text = mapFragment.activity.resources.getString(R.string.connect)
                            mapFragment.mainFab.setDrawable(R.drawable.icon_connect)
                        }}
                    mapFragment.hasAreaPoint = isNearAnchor
                }
            }
        }
    }

    override fun run(eventData: MapIdle) {
        // The compass is hidden only once the map is idle with the bearing at zero.
        if(mapFragment.mapboxMap.cameraState.bearing==0.0) mapFragment.compassButton.visibility = View.GONE
    }
}
