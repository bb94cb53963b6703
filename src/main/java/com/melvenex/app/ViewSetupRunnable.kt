/*
 * Runs one deferred setup step chosen by kind, casting target to the screen it prepares. The steps
 * cover the settings rows, the CameraX preview and controls, a programmatic click, the whole map
 * screen, the recents list, the stations fragment's postponed transition and the statistics
 * charts. Most of the work is wiring: each control gets a listener object whose integer argument
 * selects its action, so those numbers must stay in step with the listeners' own dispatch.
 * setUpMap depends on order. mapboxMap is assigned first, and the annotation managers and
 * compassMarker exist before the location listener, the click listeners and the stored hydrants
 * and stations use them.
 */
package com.melvenex.app

import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.Color
import android.view.View
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.JsonObject
import com.mapbox.geojson.Point
import com.mapbox.maps.CameraOptions
import com.mapbox.maps.extension.style.layers.properties.generated.IconAnchor
import com.mapbox.maps.extension.style.layers.properties.generated.IconPitchAlignment
import com.mapbox.maps.extension.style.layers.properties.generated.IconRotationAlignment
import com.mapbox.maps.plugin.MapPlugin
import com.mapbox.maps.plugin.animation.CameraAnimationsUtils
import com.mapbox.maps.plugin.annotation.AnnotationConfig
import com.mapbox.maps.plugin.annotation.AnnotationPlugin
import com.mapbox.maps.plugin.annotation.AnnotationSourceOptions
import com.mapbox.maps.plugin.annotation.AnnotationType
import com.mapbox.maps.plugin.annotation.ClusterOptions
import com.mapbox.maps.plugin.annotation.generated.PointAnnotation
import com.mapbox.maps.plugin.annotation.generated.PointAnnotationManager
import com.mapbox.maps.plugin.annotation.generated.PointAnnotationOptions
import com.mapbox.maps.plugin.annotation.generated.PolygonAnnotationManager
import com.mapbox.maps.plugin.annotation.generated.PolylineAnnotationManager
import com.mapbox.maps.plugin.attribution.AttributionViewPlugin
import com.mapbox.maps.plugin.attribution.generated.AttributionSettings
import com.mapbox.maps.plugin.compass.CompassViewPlugin
import com.mapbox.maps.plugin.gestures.GesturesPlugin
import com.mapbox.maps.plugin.gestures.GesturesPluginImpl
import com.mapbox.maps.plugin.logo.LogoViewPlugin
import com.mapbox.maps.plugin.logo.generated.LogoSettings
import com.mapbox.maps.plugin.scalebar.ScaleBarImpl
import com.mapbox.maps.plugin.scalebar.ScaleBarPluginImpl
import com.mapbox.maps.plugin.scalebar.generated.ScaleBarSettings
import java.util.ArrayList
import java.util.Collections
import java.util.Comparator

class ViewSetupRunnable(val target: Any, val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                val activity = target as SettingsActivity
                this.setUpSettings(activity)
            }
            1 -> {
                val activity = target as CameraActivity
                this.setUpCamera(activity)
            }
            2 -> {
                val view = target as View
                this.clickView(view)
            }
            3 -> {
                val fragment = target as MapFragment
                this.setUpMap(fragment)
            }
            4 -> {
                val activity = target as RecentsActivity
                this.showRecents(activity)
            }
            5 -> {
                val fragment = target as StationsFragment
                this.showStations(fragment)
            }
            else -> {
                val activity = target as StatisticsActivity
                this.showStatistics(activity)
            }
        }
    }

    /**
     * The second SettingsClickListener argument selects the action, 0 to 6.
     */
    private fun setUpSettings(settingsActivity: SettingsActivity?) {
        // Action numbers do not follow row order: schTimeRow is 0, themeRow is 3 and soundRow is
        // 4. Changing one means changing SettingsClickListener to match.
        settingsActivity!!.notifSettingsRow.setOnClickListener(SettingsClickListener(settingsActivity, 1))
        settingsActivity.langRow.setOnClickListener(SettingsClickListener(settingsActivity, 2))
        settingsActivity.soundRow.setOnClickListener(SettingsClickListener(settingsActivity, 4))
        settingsActivity.themeRow.setOnClickListener(SettingsClickListener(settingsActivity, 3))
        settingsActivity.schTimeRow.setOnClickListener(SettingsClickListener(settingsActivity, 0))
        settingsActivity.schDayRow.setOnClickListener(SettingsClickListener(settingsActivity, 5))
        settingsActivity.simSpinner.setOnClickListener(SettingsClickListener(settingsActivity, 6))
        // Replace the previous back handler with the settings one
        val backPressedCallback = settingsActivity.backPressedCallback
        // The old callback is disabled and removed, so it no longer receives back presses. The
        // callback added below is the most recent one, so the dispatcher offers back presses to it
        // first.
        backPressedCallback.isEnabled = false
        backPressedCallback.remove()
        settingsActivity.onBackPressedDispatcher.addCallback(SettingsBackCallback(settingsActivity))
    }

    private fun setUpCamera(cameraActivity: CameraActivity?) {
        // ProcessCameraProvider.getInstance returns a future. SetupRunnable kind 1 runs when that
        // future completes, on the main executor, so it can touch views.
        val future = ProcessCameraProvider.getInstance(cameraActivity!!)
        future.addListener(
            SetupRunnable(cameraActivity, future, 1),
            ContextCompat.getMainExecutor(cameraActivity)
        )
        if (cameraActivity.overlayEnabled) {
            cameraActivity.handler.post(cameraActivity.overlayUpdater)
            cameraActivity.layoutOverlay()
        }
        // The result comes back to the activity's onRequestPermissionsResult under request code
        // 104.
        ActivityCompat.requestPermissions(
            cameraActivity,
            arrayOf("android.permission.WRITE_EXTERNAL_STORAGE"),
            104
        )
        cameraActivity.captureButton.setOnClickListener(CameraClickHandler(cameraActivity, 0))
        cameraActivity.flashButton.setOnClickListener(CameraClickHandler(cameraActivity, 1))
        cameraActivity.requestLocation()
        if (cameraActivity.overlayEnabled) {
            // Without the overlay, the settings button gets no click listener.
            cameraActivity.settingsButton.setOnClickListener(CameraClickHandler(cameraActivity, 2))
        }
        cameraActivity.previewView.setOnTouchListener(FocusTouchListener(cameraActivity))
    }

    private fun clickView(view: View?) {
        // performClick runs the view's OnClickListener as if the view were tapped. It returns
        // false, which is ignored here, when no listener is set.
        view!!.performClick()
    }

    private fun setUpMap(mapFragment: MapFragment) {
        mapFragment.startPostponedEnterTransition()
        mapFragment.mapboxMap = mapFragment.mapView.getMapboxMap()
        // checkSelfPermission returns 0 (PERMISSION_GRANTED) when a permission is granted. The
        // hint therefore shows only when neither fine nor coarse location is granted.
        if (ContextCompat.checkSelfPermission(
                mapFragment.fragmentContext,
                "android.permission.ACCESS_FINE_LOCATION"
            ) != 0 && ContextCompat.checkSelfPermission(
                mapFragment.fragmentContext,
                "android.permission.ACCESS_COARSE_LOCATION"
            ) != 0
        ) {
            mapFragment.noLocationText.visibility = View.VISIBLE
        }
        // map_type 0, which is also the default, loads the standard style, and 1 loads satellite
        // streets. Any other value loads no style here.
        val mapType = mapFragment.preferences.getInt("map_type", 0)
        if (mapType == 0) {
            mapFragment.mapboxMap.loadStyle("mapbox://styles/mapbox/standard")
        } else if (mapType == 1) {
            mapFragment.mapboxMap.loadStyle("mapbox://styles/mapbox/satellite-streets-v12")
        }
        // This is set before the location request below, so LocationSuccessListener centres the
        // camera on the first fix.
        mapFragment.firstFix = true
        // Clustered sources: orange and black colour levels
        val fillLayer = ClusterOptions(3L, Collections.singletonList(Pair(0, Color.rgb(251, 94, 4))))
        val lineLayer = ClusterOptions(2L, Collections.singletonList(Pair(0, Color.BLACK)))
        // Only hydrantManager and undergroundManager receive a cluster source. The other four
        // managers are configured with null.
        val sourcesChecked = AnnotationSourceOptions(fillLayer)
        val gSonSource = AnnotationConfig(sourcesChecked)
        val sourcesChecked2 = AnnotationSourceOptions(lineLayer)
        val gSonSource2 = AnnotationConfig(sourcesChecked2)
        val gSonSource3 = AnnotationConfig(null)
        val gSonSource4 = AnnotationConfig(null)
        val gSonSource5 = AnnotationConfig(null)
        val gSonSource6 = AnnotationConfig(null)
        mapFragment.annotationPlugin = mapFragment.mapView.getPlugin<AnnotationPlugin>("MAPBOX_ANNOTATION_PLUGIN_ID")
        mapFragment.polygonLayer = mapFragment.annotationPlugin.createAnnotationManager(AnnotationType.PolygonAnnotation, gSonSource6) as PolygonAnnotationManager
        mapFragment.lineLayer = mapFragment.annotationPlugin.createAnnotationManager(AnnotationType.PolylineAnnotation, gSonSource5) as PolylineAnnotationManager
        mapFragment.hydrantManager = mapFragment.annotationPlugin.createAnnotationManager(AnnotationType.PointAnnotation, gSonSource) as PointAnnotationManager
        mapFragment.undergroundManager = mapFragment.annotationPlugin.createAnnotationManager(AnnotationType.PointAnnotation, gSonSource2) as PointAnnotationManager
        mapFragment.itemManager = mapFragment.annotationPlugin.createAnnotationManager(AnnotationType.PointAnnotation, gSonSource4) as PointAnnotationManager
        mapFragment.locationManager = mapFragment.annotationPlugin.createAnnotationManager(AnnotationType.PointAnnotation, gSonSource3) as PointAnnotationManager
        // MAP alignment makes the location icon lie flat and turn with the map instead of facing
        // the screen.
        mapFragment.locationManager.iconPitchAlignment = IconPitchAlignment.MAP
        mapFragment.locationManager.iconRotationAlignment = IconRotationAlignment.MAP
        val locationMarkerOptions = PointAnnotationOptions()
        // The marker starts at 0,0 and stays there until LocationSuccessListener moves it to the
        // first fix.
        locationMarkerOptions.withPoint(Point.fromLngLat(0.0, 0.0))
        locationMarkerOptions.withIconImage(
            BitmapFactory.decodeResource(
                mapFragment.fragmentContext.resources,
                R.drawable.current_loc_36
            )
        )
        // With a BOTTOM anchor, the icon's bottom edge sits on the point instead of its centre.
        locationMarkerOptions.iconAnchor = IconAnchor.BOTTOM
        locationMarkerOptions.iconRotate = 0.0
        mapFragment.compassMarker = mapFragment.locationManager.create(locationMarkerOptions) as PointAnnotation
        // The !! throws if the gestures plugin is absent. secondaryManager is cast again to
        // GesturesPluginImpl further down.
        val gesturesPlugin = mapFragment.mapView.getPlugin<MapPlugin>("MAPBOX_GESTURES_PLUGIN_ID")!!
        mapFragment.secondaryManager = gesturesPlugin as GesturesPlugin
        mapFragment.cameraController = CameraAnimationsUtils.getCamera(mapFragment.mapView)
        val compassPlugin = mapFragment.mapView.getPlugin<CompassViewPlugin>("MAPBOX_COMPASS_PLUGIN_ID")
        // The compass is hidden and disabled only when its plugin is installed. Without the plugin
        // this step is skipped.
        if (compassPlugin != null) {
            val builder = compassPlugin.internalSettings.toBuilder()
            builder.enabled = false
            builder.visibility = false
            compassPlugin.internalSettings = builder.build()
            compassPlugin.applySettings()
        }
        val logoPlugin = mapFragment.mapView.getPlugin<LogoViewPlugin>("MAPBOX_LOGO_PLUGIN_ID")
        if (logoPlugin != null) {
            val settings = logoPlugin.internalSettings
            // The first LogoSettings argument, false, turns the logo off. Position and margins are
            // copied unchanged.
            logoPlugin.internalSettings = LogoSettings(false, settings.position, settings.marginLeft, settings.marginTop, settings.marginRight, settings.marginBottom)
            logoPlugin.applySettings()
        }
        val attributionPlugin = mapFragment.mapView.getPlugin<AttributionViewPlugin>("MAPBOX_ATTRIBUTION_PLUGIN_ID")
        if (attributionPlugin != null) {
            val settings = attributionPlugin.internalSettings
            Color.parseColor("#FF1E8CAB")
            // The first AttributionSettings argument, false, turns attribution off. Colour,
            // position, margins and clickability are copied from the current settings.
            attributionPlugin.internalSettings = AttributionSettings(
                false,
                settings.iconColor,
                settings.position,
                settings.marginLeft,
                settings.marginTop,
                settings.marginRight,
                settings.marginBottom,
                settings.clickable
            )
            attributionPlugin.applySettings()
        }
        val scaleBarPlugin = mapFragment.mapView.getPlugin<ScaleBarPluginImpl>("MAPBOX_SCALEBAR_PLUGIN_ID")
        if (scaleBarPlugin != null) {
            val settings = scaleBarPlugin.internalSettings
            val newSettings = ScaleBarSettings(
                false,
                settings.position,
                settings.marginLeft,
                settings.marginTop,
                settings.marginRight,
                settings.marginBottom,
                settings.textColor,
                settings.primaryColor,
                settings.secondaryColor,
                settings.borderWidth,
                settings.height,
                settings.textBarMargin,
                settings.textBorderWidth,
                settings.textSize,
                settings.isMetricUnits,
                settings.refreshInterval,
                settings.showTextBorder,
                settings.ratio,
                settings.useContinuousRendering
            )
            // The new settings go to both the plugin and its scale bar view. The scale bar is then
            // invalidated with the current camera state so it redraws hidden.
            scaleBarPlugin.internalSettings = newSettings
            (scaleBarPlugin.scaleBar as ScaleBarImpl).setSettings(newSettings)
            scaleBarPlugin.invalidateScaleBar(scaleBarPlugin.mapCameraManagerDelegate.cameraState)
        }
        // The camera starts at zoom 8 on this fixed point until a first fix arrives. fromLngLat
        // takes longitude first.
        mapFragment.mapboxMap.setCamera(
            CameraOptions.Builder()
                .zoom(8.0)
                .center(Point.fromLngLat(21.796, 47.215))
                .build()
        )
        // lastLocation can succeed with null. LocationSuccessListener kind 2 then returns without
        // moving the camera and leaves firstFix set.
        mapFragment.locationClient.lastLocation.addOnSuccessListener(
            LocationSuccessListener(mapFragment, 2)
        )
        mapFragment.startLocationUpdates()
        // MapFragmentCallbacks kind 1 handles camera changes and kind 2 handles map idle. Each
        // subscription holds its own instance.
        mapFragment.mapboxMap.subscribeCameraChanged(MapFragmentCallbacks(mapFragment, 1))
        mapFragment.mapboxMap.subscribeMapIdle(MapFragmentCallbacks(mapFragment, 2))
        val moveListener = MapMoveListener(mapFragment)
        val gestures = mapFragment.secondaryManager as GesturesPluginImpl
        gestures.addOnMapClickListener(moveListener)
        mapFragment.mapTypeButton.setOnClickListener(MapFragmentClickListener(mapFragment, 3))
        mapFragment.compassButton.setOnClickListener(MapFragmentClickListener(mapFragment, 4))
        mapFragment.myLocationButton.setOnClickListener(MapFragmentClickListener(mapFragment, 6))
        mapFragment.infoLayout.setOnClickListener(HapticClickListener())
        mapFragment.directionsButton.setOnClickListener(MapFragmentClickListener(mapFragment, 7))
        mapFragment.findHydrantFab.setOnClickListener(MapFragmentClickListener(mapFragment, 8))
        mapFragment.toolsFab.setOnClickListener(MapFragmentClickListener(mapFragment, 9))
        mapFragment.truckFindButton.setOnClickListener(MapFragmentClickListener(mapFragment, 10))
        mapFragment.truckDeleteButton.setOnClickListener(MapFragmentClickListener(mapFragment, 11))
        mapFragment.truckPlaceButton.setOnClickListener(MapFragmentClickListener(mapFragment, 12))
        // This one-slot array starts null and is held only by this ClickActionHandler. Each
        // setUpMap call makes a new one.
        val phoneNumber = arrayOfNulls<String>(1)
        mapFragment.mainFab.setOnClickListener(ClickActionHandler(0, mapFragment, phoneNumber))
        mapFragment.measureCloseButton.setOnClickListener(MapFragmentClickListener(mapFragment, 0))
        mapFragment.perimeterUnitButton.setOnClickListener(MapFragmentClickListener(mapFragment, 1))
        mapFragment.areaUnitButton.setOnClickListener(MapFragmentClickListener(mapFragment, 2))
        // Three point managers share this listener type. locationManager, which holds
        // compassMarker, gets no click listener.
        mapFragment.hydrantManager.addClickListener(AnnotationClickListener(mapFragment))
        mapFragment.undergroundManager.addClickListener(AnnotationClickListener(mapFragment))
        mapFragment.itemManager.addClickListener(AnnotationClickListener(mapFragment))
        // truck_pos acts as a flag: non-zero means a truck position was saved. The coordinates
        // come from truck_pos_lng and truck_pos_lat, stored as floats and widened to Double.
        if (mapFragment.preferences.getLong("truck_pos", 0L) != 0L) {
            mapFragment.setTruckItem(
                Point.fromLngLat(
                    mapFragment.preferences.getFloat(
                        "truck_pos_lng",
                        0.0f
                    ).toDouble(),
                    mapFragment.preferences.getFloat("truck_pos_lat", 0.0f).toDouble()
                )
            )
        }
        // The database manager is created once and reused when the map is set up again.
        if (mapFragment.dbManager == null) {
            mapFragment.dbManager = MapDbManager(mapFragment.fragmentContext)
        }
        val hydrants = mapFragment.dbManager!!.hydrants
        if (hydrants != null) {
            for (hydrant in hydrants) {
                // Field c holds "lat;lng", for example "47.2;21.8", which gives fromLngLat(21.8,
                // 47.2). d is passed on unchanged, and t, when present, is parsed as an Int, else
                // 0. Rows without c are skipped.
                if (hydrant != null && hydrant["c"] != null) {
                    val cSplit = hydrant["c"]!!.split(";")
                    val latitude = cSplit[0].toDouble()
                    val longitude = cSplit[1].toDouble()
                    mapFragment.addHydrantItem(
                        Point.fromLngLat(longitude, latitude),
                        hydrant["d"],
                        if (hydrant.containsKey("t") && hydrant["t"] != null) hydrant["t"]!!.toInt() else 0
                    )
                }
            }
        }
        val stations = mapFragment.dbManager!!.stations
        if (stations != null) {
            for (station in stations) {
                if (station == null) continue
                val cSplit = station["c"]!!.split(";")
                val latitude = cSplit[0].toDouble()
                val longitude = cSplit[1].toDouble()
                // Each station marker carries JSON data with type 1 and desc set from field n,
                // alongside the fixed "Station" text.
                val data = JsonObject().apply {
                    this.addProperty("type", 1)
                    this.addProperty("desc", station["n"])
                }
                val markerOptions = PointAnnotationOptions()
                markerOptions.withPoint(Point.fromLngLat(longitude, latitude))
                markerOptions.withIconImage(
                    BitmapFactory.decodeResource(
                        mapFragment.fragmentContext.resources,
                        mapFragment.stationIcon36
                    )
                )
                markerOptions.iconAnchor = IconAnchor.BOTTOM
                markerOptions.textField = "Station"
                markerOptions.iconRotate = 0.0
                markerOptions.data = data
                // Stations are created directly in undergroundManager, which has a cluster source,
                // rather than through a fragment helper.
                mapFragment.undergroundManager.create(markerOptions)
            }
        }
        val serviceIntent = Intent(
            mapFragment.fragmentContext,
            OngoingAlertService::class.java
        )
        // Flags 0 omit BIND_AUTO_CREATE, so the connection is made only while OngoingAlertService
        // is already running.
        mapFragment.fragmentContext.bindService(
            serviceIntent,
            mapFragment.alertConnection,
            0
        )
    }

    private fun showRecents(recentsActivity: RecentsActivity?) {
        // A null result from loadAlerts becomes an empty list, so later code never sees null
        // items.
        recentsActivity!!.items = recentsActivity!!.dbManager.loadAlerts() as ArrayList<AlertItem>? ?: ArrayList()
        if (recentsActivity!!.items.isEmpty()) {
            // With no alerts, the list is hidden and listHeader stays visible. No adapter is set
            // in that case.
            recentsActivity!!.recyclerView.visibility = View.GONE
            return
        }
        recentsActivity!!.listHeader.visibility = View.GONE
        recentsActivity!!.recyclerView.layoutManager = LinearLayoutManager(recentsActivity)
        // Items are sorted by the Long that FieldExtractor(0) returns, largest first. For example,
        // values 100, 300 and 200 end up as 300, 200, 100.
        recentsActivity!!.items.sortWith(Comparator.comparing(FieldExtractor(0) as java.util.function.Function<AlertItem, Long>).reversed())
        val adapter = AlertItemAdapter(recentsActivity, recentsActivity!!.items!!)
        adapter.clickListener = RecentsInsetsListener(recentsActivity)
        recentsActivity!!.recyclerView.adapter = adapter
    }

    private fun showStations(stationsFragment: StationsFragment?) {
        // The stations branch only resumes the fragment's postponed enter transition.
        stationsFragment!!.startPostponedEnterTransition()
    }

    private fun showStatistics(statisticsActivity: StatisticsActivity?) {
        // A null result from loadAlerts becomes an empty list.
        statisticsActivity!!.alerts = statisticsActivity!!.dbManager.loadAlerts() as ArrayList<AlertItem>? ?: ArrayList()
        statisticsActivity!!.alerts.isEmpty()
        statisticsActivity!!.styleLineChart(statisticsActivity!!.occurrenceChart)
        StatisticsActivity.stylePieChart(statisticsActivity!!.typeChart)
        StatisticsActivity.stylePieChart(statisticsActivity!!.locationChart)
        // Statistics load with both arguments 0L, while the period label is set to the all_time
        // string.
        statisticsActivity!!.loadStatistics(0L, 0L)
        statisticsActivity!!.periodText.setText(R.string.all_time)
        // ScreenClickListener action 8 handles the filter button.
        statisticsActivity!!.filterButton.setOnClickListener(ScreenClickListener(statisticsActivity, 8))
    }
}
