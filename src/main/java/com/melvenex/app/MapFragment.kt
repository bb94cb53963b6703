/*
 * Drives a Mapbox map screen that follows the device position, rotates a compass marker from
 * sensor heading, and lets the user select, place and measure point annotations. Location arrives
 * two ways: startLocationUpdates registers locationCallback with the fused provider, and each
 * callback result restarts locationPoller, which then fetches a one-off position every
 * pollIntervalMs; both paths end in updateLocationMarker. Selection lives in selectedItem, which
 * selectItem swaps between small and large icons and mirrors into the info panel, while
 * selectedHolder, the measurement lists and their totals belong to measure mode and are reset by
 * setMeasureMode(false). The map and annotation managers are lateinit and must be assigned before
 * those methods run. onStart and onResume start updates and the sensor; onPause unregisters the
 * sensor, and onStop removes updates, stops the poller and unbinds the alert service.
 */
package com.melvenex.app

import android.content.pm.PackageManager
import android.content.Context
import android.content.ComponentName
import android.content.ServiceConnection
import android.content.SharedPreferences
import android.graphics.BitmapFactory
import android.graphics.Color
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.location.Location
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationAvailability
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.storage.FirebaseStorage
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.mapbox.geojson.Point
import com.mapbox.maps.CameraOptions
import com.mapbox.maps.MapView
import com.mapbox.maps.MapboxMap
import com.mapbox.maps.extension.style.layers.properties.generated.IconAnchor
import com.mapbox.maps.plugin.animation.CameraAnimationsPlugin
import com.mapbox.maps.plugin.animation.CameraAnimationsPluginImpl
import com.mapbox.maps.plugin.animation.MapAnimationOptions
import com.mapbox.maps.plugin.annotation.AnnotationPlugin
import com.mapbox.maps.plugin.annotation.generated.PointAnnotation
import com.mapbox.maps.plugin.annotation.generated.PointAnnotationManager
import com.mapbox.maps.plugin.annotation.generated.PointAnnotationOptions
import com.mapbox.maps.plugin.annotation.generated.PolygonAnnotationManager
import com.mapbox.maps.plugin.annotation.generated.PolylineAnnotation
import com.mapbox.maps.plugin.annotation.generated.PolylineAnnotationManager
import com.mapbox.maps.plugin.gestures.GesturesPlugin
import java.math.RoundingMode
import java.text.DecimalFormat

class MapFragment : androidx.fragment.app.Fragment() {

    init {
        FirebaseStorage.getInstance().getReference()
    }

    var insetBottom = 0
    var hostActivity: androidx.fragment.app.FragmentActivity? = null
    /**
     * The JVM getter is renamed so it does not clash with Fragment.getActivity(). onCreateView
     * fills it from requireActivity(), which throws rather than returning null.
     */
    @get:JvmName("hostActivityNN") lateinit var activity: androidx.fragment.app.FragmentActivity
    /**
     * Reads through requireContext(), so it throws if the fragment is not attached.
     */
    val fragmentContext get() = requireContext()
    var rootView: View? = null
    lateinit var preferences: SharedPreferences
    lateinit var firestore: FirebaseFirestore
    @JvmField var currentUser: FirebaseUser? = null
    @JvmField var dbManager: MapDbManager? = null

    lateinit var locationClient: FusedLocationProviderClient
    @JvmField var lastLocation: Location? = null
    lateinit var cameraController: CameraAnimationsPlugin

    lateinit var mapView: MapView
    lateinit var mapboxMap: MapboxMap
    lateinit var mainFab: WFAB
    lateinit var toolsFab: WFAB
    lateinit var findHydrantFab: WFAB
    lateinit var myLocationButton: ImageButton
    lateinit var mapTypeButton: ImageButton
    lateinit var directionsButton: ImageButton
    lateinit var measureCloseButton: ImageButton
    lateinit var perimeterUnitButton: ImageButton
    lateinit var areaUnitButton: ImageButton
    lateinit var measureLayout: LinearLayout
    lateinit var perimeterLayout: LinearLayout
    lateinit var areaLayout: LinearLayout
    lateinit var infoLayout: LinearLayout
    lateinit var truckLayout: LinearLayout
    lateinit var truckPlaceButton: LinearLayout
    lateinit var truckDeleteButton: LinearLayout
    lateinit var truckFindButton: LinearLayout
    var paddingTop = 0
    var paddingBottom = 0
    var hydrantIcon36 = 0
    var hydrantIcon48 = 0
    var undergroundHydrantIcon36 = 0
    var undergroundHydrantIcon48 = 0
    var wallHydrantIcon36 = 0
    var wallHydrantIcon48 = 0
    var stationIcon36 = 0
    var stationIcon48 = 0
    var truckIcon36 = 0
    var truckIcon48 = 0

    lateinit var annotationPlugin: AnnotationPlugin
    @JvmField var isBusy = false
    /**
     * A one-slot array, so the same mutable reference can be handed to other objects.
     * CoordinateTextWatcher moves the marker in slot 0, and setMeasureMode(false) deletes that
     * marker from itemManager and empties the slot.
     */
    @JvmField val selectedHolder = arrayOfNulls<PointAnnotation>(1)
    @JvmField var hasPerimeterPoint = false
    var hasAreaPoint = false
    val perimeterPoints = ArrayList<PointAnnotation>()
    val measurePoints = ArrayList<PolylineAnnotation>()
    val areaPoints = ArrayList<PointAnnotation>()
    /**
     * Prints at most two decimals with no trailing zeros. onCreateView sets CEILING rounding, so
     * 1.231 becomes "1.24" and 2.5 stays "2.5".
     */
    val decimalFormat = DecimalFormat("#.##")
    lateinit var sensorManager: SensorManager
    @JvmField var pendingText: String? = null
    val accentColor = Color.rgb(230, 160, 25)
    lateinit var compassImage: ImageView
    lateinit var perimeterTextView: TextView
    lateinit var areaTextView: TextView
    @JvmField var perimeterLength = 0.0
    var areaSize = 0.0
    lateinit var infoTitleView: TextView
    lateinit var infoDescView: TextView
    lateinit var noLocationText: TextView
    lateinit var centerTargetView: ImageView
    lateinit var centerText: TextView
    lateinit var measureTitle: TextView
    lateinit var measureText: TextView
    lateinit var perimeterTitleView: TextView
    lateinit var hydrantManager: PointAnnotationManager
    lateinit var undergroundManager: PointAnnotationManager
    lateinit var locationManager: PointAnnotationManager
    lateinit var itemManager: PointAnnotationManager
    lateinit var lineLayer: PolylineAnnotationManager
    lateinit var polygonLayer: PolygonAnnotationManager
    lateinit var secondaryManager: GesturesPlugin
    var compassMarker: PointAnnotation? = null
    @JvmField var selectedItem: PointAnnotation? = null
    @JvmField var truckMarker: PointAnnotation? = null
    lateinit var compassButton: ImageButton
    /**
     * Cleared by the first non-null fix, so the camera is centered on the user only once.
     */
    var firstFix = true
    /**
     * True while locationCallback is registered with the fused client. It keeps onStart and
     * onResume, which both call startLocationUpdates, from registering twice.
     */
    var locationUpdatesActive = false
    var alertService: OngoingAlertService? = null
    val alertUsers = HashMap<String, PointAnnotation>()

    val sharedView: View?
        get() {
            val v = rootView ?: return null
            return v.findViewById(R.id.mainCard)
        }

    /**
     * Each result replaces lastLocation (null for an empty batch), refreshes the marker and pushes
     * the poller back, so it fires pollIntervalMs after the latest fix. This callback is also what
     * first posts the poller.
     */
    val locationCallback = object : com.google.android.gms.location.LocationCallback() {
        override fun onLocationResult(result: LocationResult) {
            lastLocation = if (result.locations.isEmpty()) {
                null
            } else {
                result.lastLocation
            }
            updateLocationMarker()
            handler.removeCallbacks(locationPoller)
            handler.postDelayed(locationPoller, pollIntervalMs)
        }

        override fun onLocationAvailability(availability: LocationAvailability) {}
    }

    /**
     * The no-argument constructor binds to the Looper of the thread that constructs the fragment,
     * so posted runnables run on that thread.
     */
    @JvmField val handler = Handler()
    /**
     * Fetches a single current position as a fallback. It reposts itself every pollIntervalMs
     * until onStop removes it, and a failed task leaves lastLocation untouched. pollIntervalMs is
     * declared below but is only read when run executes, so it is already set by then.
     */
    @JvmField val locationPoller = object : Runnable {
        override fun run() {
            // The location is cleared only when both fine and coarse are
            // refused.
            if (ContextCompat.checkSelfPermission(hostActivity!!, "android.permission.ACCESS_FINE_LOCATION") != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(hostActivity!!, "android.permission.ACCESS_COARSE_LOCATION") != PackageManager.PERMISSION_GRANTED) {
                lastLocation = null
                updateLocationMarker()
            } else {
                locationClient.getCurrentLocation(100, null).addOnCompleteListener { task ->
                    if (task.isSuccessful) {
                        lastLocation = task.result
                        updateLocationMarker()
                    }
                }
            }
            // Reposted unconditionally, including after the no-permission branch, so each later
            // run checks the permissions again.
            handler.postDelayed(this, pollIntervalMs)
        }
    }
    val pollIntervalMs = 8000L

    /**
     * Converts sensor readings into a compass heading in degrees and writes it into the compass
     * marker's icon-rotate property.
     */
    val orientationListener = object : SensorEventListener {
        override fun onSensorChanged(event: SensorEvent) {
            // Only events from sensor type 11 are handled, which is the same type onResume
            // registers.
            if (event.sensor.type != 11) return
            val rotation = FloatArray(9)
            SensorManager.getRotationMatrixFromVector(rotation, event.values)
            val remapped = FloatArray(9)
            SensorManager.remapCoordinateSystem(rotation, 1, 3, remapped)
            val angles = FloatArray(3)
            SensorManager.getOrientation(remapped, angles)
            // The azimuth from getOrientation is in radians between -pi and pi. After conversion
            // to degrees, negative headings are shifted into 0..360, so -90 becomes 270.
            var heading = Math.toDegrees(angles[0].toDouble()).toFloat()
            if (heading < 0.0f) {
                heading += 360.0f
            }
            // The rotation is written straight into the annotation's JSON, so
            // locationManager.update must follow for the map to redraw the marker.
            compassMarker!!.jsonObject.addProperty("icon-rotate", heading.toDouble())
            locationManager.update(compassMarker!!)
        }

        override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) {}
    }

    /**
     * Declared as a property initializer because registerForActivityResult must be called before
     * the fragment is created.
     */
    @JvmField val pickerLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), MapFragmentCallbacks(this, 0))
    /**
     * Holds the bound alert service while connected and routes its updates through a
     * CallbackDispatcher.
     */
    val alertConnection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName, binder: IBinder) {
            val serviceBinder = binder as OngoingAlertService.OngoingServiceBinder
            alertService = serviceBinder.getService()
            val usersListener = CallbackDispatcher(MapFragmentHolder(this@MapFragment), 0)
            alertService?.updateListener = usersListener

            // If an alert is already active, its users map is copied and the sender's uid gets the
            // value stored under key "0". The result is delivered once right away rather than
            // waiting for the service's next change.
            alertService?.alertItem?.let { alert ->
                alert.getUsers()?.let { users ->
                    val alertMembers = HashMap<String, String?>(users)
                    alertMembers[alert.getSenderUid()] = alertMembers["0"]
                    usersListener.onChange(alertMembers)
                }
            }
        }

        // Android calls this only on an unexpected disconnect; a normal unbind in onStop does not
        // trigger it, which is why onStop clears these fields itself.
        override fun onServiceDisconnected(name: ComponentName) {
            alertService?.run {
                updateListener = null
                alertService = null
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Uses main_card_transition as the shared-element enter transition. onViewCreated
        // postpones it until startPostponedEnterTransition is called.
        setSharedElementEnterTransition(androidx.transition.TransitionInflater.from(requireContext()).inflateTransition(R.transition.main_card_transition))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.fragment_map, container, false)

        // rootView is set first, so sharedView and setInsets can find mainCard from this point on.
        rootView = view
        currentUser = FirebaseAuth.getInstance().currentUser
        hostActivity = getActivity(); activity = requireActivity()
        preferences = hostActivity!!.getSharedPreferences("settings", Context.MODE_PRIVATE)
        mainFab = view.findViewById(R.id.FAB)
        mapView = view.findViewById(R.id.mapView)
        myLocationButton = view.findViewById(R.id.myLocBut)
        infoLayout = view.findViewById(R.id.mapInfoView)
        directionsButton = view.findViewById(R.id.mapDirBut)
        infoTitleView = view.findViewById(R.id.mapInfoTitle)
        infoDescView = view.findViewById(R.id.mapInfoDesc)
        mapTypeButton = view.findViewById(R.id.mapTypeBut)
        compassButton = view.findViewById(R.id.compassBut)
        toolsFab = view.findViewById(R.id.toolsBut)
        findHydrantFab = view.findViewById(R.id.findHydrantBut)
        noLocationText = view.findViewById(R.id.noLocText)
        centerTargetView = view.findViewById(R.id.mapCenterTarget)
        centerText = view.findViewById(R.id.mapCenterText)
        measureLayout = view.findViewById(R.id.measureView)
        perimeterLayout = view.findViewById(R.id.perimeterView)
        areaLayout = view.findViewById(R.id.areaView)
        perimeterTitleView = view.findViewById(R.id.perimeterTitle)
        perimeterTextView = view.findViewById(R.id.perimeterText)
        areaTextView = view.findViewById(R.id.areaText)
        measureCloseButton = view.findViewById(R.id.measureViewCloseBut)
        measureTitle = view.findViewById(R.id.measureViewTitle)
        measureText = view.findViewById(R.id.measureViewText)
        perimeterUnitButton = view.findViewById(R.id.perimeterUnitBut)
        areaUnitButton = view.findViewById(R.id.areaUnitBut)
        truckLayout = view.findViewById(R.id.truckView)
        truckPlaceButton = view.findViewById(R.id.truckPlaceBut)
        truckDeleteButton = view.findViewById(R.id.truckDelBut)
        truckFindButton = view.findViewById(R.id.truckFindBut)
        // Applies any bottom inset that setInsets stored before the view existed.
        view.findViewById<View>(R.id.mainCard).setPadding(0, 0, 0, insetBottom)
        val metrics = DisplayMetrics()
        hostActivity!!.windowManager.defaultDisplay.getMetrics(metrics)
        val layoutParams = infoLayout.getLayoutParams() as androidx.constraintlayout.widget.ConstraintLayout.LayoutParams
        // Leaves 15% of the screen width free to the right of the info panel, e.g. 162 px on a
        // 1080 px wide display.
        layoutParams.rightMargin = (metrics.widthPixels * 0.15).toInt()
        infoLayout.setLayoutParams(layoutParams)
        hydrantIcon36 = R.drawable.fire_hydrant_36
        hydrantIcon48 = R.drawable.fire_hydrant_48
        stationIcon36 = R.drawable.fire_station_36
        stationIcon48 = R.drawable.fire_station_48
        truckIcon36 = R.drawable.fire_truck_36
        truckIcon48 = R.drawable.fire_truck_48
        undergroundHydrantIcon36 = R.drawable.fire_hydrant_underground_36
        undergroundHydrantIcon48 = R.drawable.fire_hydrant_underground_48
        wallHydrantIcon36 = R.drawable.fire_hydrant_wall_36
        wallHydrantIcon48 = R.drawable.fire_hydrant_wall_48
        decimalFormat.roundingMode = RoundingMode.CEILING
        LocationServices.API
        // Created here so that startLocationUpdates, which checks isInitialized, can register once
        // onStart runs.
        locationClient = LocationServices.getFusedLocationProviderClient(hostActivity!!)

        // The remaining setup is deferred with view.post and runs from the message queue once the
        // view is attached to the window.
        view.post(ViewSetupRunnable(this, 3))
        return view
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes updates only if they are still registered; normally onStop has already removed
        // them and cleared the flag.
        if (locationUpdatesActive && hostActivity != null) {
            locationClient.removeLocationUpdates(locationCallback)
        }
    }

    override fun onPause() {
        super.onPause()
        // sensorManager is assigned in onResume, which always runs before onPause, so it is
        // initialized here.
        sensorManager.unregisterListener(orientationListener)
    }

    override fun onResume() {
        super.onResume()
        // Does nothing when onStart has already registered updates, because startLocationUpdates
        // checks locationUpdatesActive.
        startLocationUpdates()
        sensorManager = hostActivity!!.getSystemService("sensor") as SensorManager
        // Requests sensor type 11 with delay 3. On devices without this sensor nothing is
        // registered, and the compass marker keeps its last rotation.
        val rotationVector = sensorManager.getDefaultSensor(11)
        if (rotationVector != null) {
            sensorManager.registerListener(orientationListener, rotationVector, 3)
        }
    }

    override fun onStart() {
        super.onStart()
        startLocationUpdates()
    }

    override fun onStop() {
        super.onStop()
        // The flag is reset so the next onStart registers updates again.
        if (locationUpdatesActive && hostActivity != null) {
            locationClient.removeLocationUpdates(locationCallback)
            locationUpdatesActive = false
        }
        // Also stops the fallback poller, which would otherwise keep reposting itself while the
        // fragment is stopped.
        handler.removeCallbacks(locationPoller)
        // Clears the service's listener before unbinding, so the service no longer holds the
        // dispatcher built in onServiceConnected.
        alertService?.run {
            this.updateListener = null
            requireActivity().unbindService(alertConnection)
            alertService = null
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        postponeEnterTransition()
    }

    /**
     * Formats an area given in square meters, using the unit index stored under map_unit_a. Index
     * 0 picks the unit by size: 250000 gives "0.25 km²", 50000 gives "5 ha" and 800 gives "800
     * m²". An unknown index yields "0 m²".
     */
    fun formatArea(meters: Double): String {
        val areaUnit = preferences.getInt("map_unit_a", 0)
        val df = decimalFormat
        return when (areaUnit) {
            5 -> "${df.format(meters / 2589990.6167)} mi\u00b2"
            // Explicit indices convert directly; for example, 1 m² under index 4 shows as "10.77
            // ft²" after ceiling rounding.
            4 -> "${df.format(meters * 10.7639)} ft\u00b2"
            3 -> "${df.format(meters / 1000000.0)} km\u00b2"
            2 -> "${df.format(meters / 10000.0)} ha"
            1 -> "${df.format(meters)} m\u00b2"
            0 -> when {
                meters > 100000.0 -> "${df.format(meters / 1000000.0)} km\u00b2"
                meters > 10000.0 -> "${df.format(meters / 10000.0)} ha"
                else -> "${df.format(meters)} m\u00b2"
            }
            else -> "0 m\u00b2"
        }
    }

    /**
     * Adds a hydrant annotation to hydrantManager, anchored at the icon's bottom edge so the pin
     * tip sits on the point. The type and description go into the annotation data, which
     * selectItem later reads back to pick the icon and the info text. Types 0, 4 and 5 get a ...36
     * icon and a label; any other type is created without either.
     */
    fun addHydrantItem(point: Point, desc: String?, type: Int) {
        val customData = JsonObject().apply {
            addProperty("type", type)
            addProperty("desc", desc)
        }
        val options = PointAnnotationOptions().apply {
            withPoint(point)
            iconAnchor = IconAnchor.BOTTOM
            iconRotate = 0.0
            data = customData
        }
        when (type) {
            4 -> {
                options.withIconImage(BitmapFactory.decodeResource(hostActivity!!.resources, undergroundHydrantIcon36))
                options.textField = hostActivity!!.resources.getString(R.string.hydrant_underground)
            }
            5 -> {
                options.withIconImage(BitmapFactory.decodeResource(hostActivity!!.resources, wallHydrantIcon36))
                options.textField = hostActivity!!.resources.getString(R.string.hydrant_wall)
            }
            0 -> {
                options.withIconImage(BitmapFactory.decodeResource(hostActivity!!.resources, hydrantIcon36))
                options.textField = hostActivity!!.resources.getString(R.string.hydrant)
            }
        }
        hydrantManager.create(options)
    }

    /**
     * Formats a length in meters, using the unit index under map_unit_p. Index 0 switches to
     * kilometers above 10000 m, so 12345.6 shows as "12.35 km" after ceiling rounding, while 9500
     * shows as "9500 m". An unknown index yields "0 m".
     */
    fun formatLength(meters: Double): String {
        val unit = preferences.getInt("map_unit_p", 0)
        val df = decimalFormat
        return when (unit) {
            1 -> "${df.format(meters * 100.0)} cm"
            2 -> "${df.format(meters)} m"
            3 -> "${df.format(meters / 1000.0)} km"
            4 -> "${df.format(meters * 39.37)} in"
            5 -> "${df.format(meters * 3.28)} ft"
            6 -> "${df.format(meters / 1609.344)} mi"
            0 -> if (meters > 10000.0) {
                "${df.format(meters / 1000.0)} km"
            } else {
                "${df.format(meters)} m"
            }
            else -> "0 m"
        }
    }

    /**
     * Switches between measuring and normal browsing, and always deselects first so the selected
     * icon shrinks and the info panel closes. Turning measuring on only swaps the buttons and
     * leaves any measurement in place. Turning it off discards the placement marker, every
     * measurement annotation and both totals, and restores the panel titles.
     */
    fun setMeasureMode(enabled: Boolean) {
        selectItem(null)
        if (enabled) {
            mainFab.visibility = View.VISIBLE
            findHydrantFab.visibility = View.GONE
            toolsFab.visibility = View.GONE
            infoLayout.visibility = View.GONE
            directionsButton.visibility = View.GONE
            return
        }

        mainFab.visibility = View.GONE
        toolsFab.visibility = View.VISIBLE
        findHydrantFab.visibility = View.VISIBLE

        if (selectedHolder[0] != null) {
            itemManager.delete(selectedHolder[0]!!)
        }
        selectedHolder[0] = null

        centerTargetView.visibility = View.GONE
        centerText.visibility = View.GONE

        // Annotations are deleted from the map before the lists are cleared, because the lists
        // hold the references used here to remove them. measurePoints needs no per-item delete,
        // since lineLayer.deleteAll removes its lines.
        itemManager.delete(perimeterPoints)
        itemManager.delete(areaPoints)
        lineLayer.deleteAll()
        polygonLayer.deleteAll()
        perimeterPoints.clear()
        measurePoints.clear()
        areaPoints.clear()
        perimeterLength = 0.0
        areaSize = 0.0
        hasPerimeterPoint = false
        hasAreaPoint = false

        measureLayout.visibility = View.GONE
        perimeterLayout.visibility = View.GONE
        areaLayout.visibility = View.GONE
        measureTitle.setText(R.string.select_start_point)
        perimeterTitleView.setText(R.string.total_length)
        truckLayout.visibility = View.GONE
    }

    /**
     * Moves the selection. The previous item gets back its ...36 icon and the new one gets the
     * matching ...48 icon, picked by the type in its custom_data: 1 or 2 use the station icons, 3
     * the truck, 0 the hydrant, 4 the underground hydrant and 5 the wall hydrant. An annotation
     * without custom_data is still stored as selectedItem but changes no icon and opens no panel.
     * Passing null simply deselects.
     */
    fun selectItem(item: PointAnnotation?) {
        infoLayout.visibility = View.GONE
        directionsButton.visibility = View.GONE
        val previous = selectedItem
        if (previous != null) {
            val props = previous.jsonObject
            val customDataElement = props.get("custom_data")
            if (customDataElement != null && customDataElement !is JsonNull) {
                val data = customDataElement.asJsonObject
                when (data.get("type").asInt) {
                    1, 2 -> previous.setIconImageBitmap(BitmapFactory.decodeResource(hostActivity!!.resources, stationIcon36))
                    3 -> previous.setIconImageBitmap(BitmapFactory.decodeResource(hostActivity!!.resources, truckIcon36))
                    0 -> previous.setIconImageBitmap(BitmapFactory.decodeResource(hostActivity!!.resources, hydrantIcon36))
                    4 -> previous.setIconImageBitmap(BitmapFactory.decodeResource(hostActivity!!.resources, undergroundHydrantIcon36))
                    5 -> previous.setIconImageBitmap(BitmapFactory.decodeResource(hostActivity!!.resources, wallHydrantIcon36))
                }
                // Each icon change must go through updateItem, so that the manager holding the
                // annotation receives the update.
                updateItem(previous)
            }
        }

        selectedItem = item
        if (item != null) {
            val props = item.jsonObject
            val customDataElement = props.get("custom_data")
            if (customDataElement != null && customDataElement !is JsonNull) {
                val data = customDataElement.asJsonObject
                when (data.get("type").asInt) {
                    1, 2 -> item.setIconImageBitmap(BitmapFactory.decodeResource(hostActivity!!.resources, stationIcon48))
                    3 -> item.setIconImageBitmap(BitmapFactory.decodeResource(hostActivity!!.resources, truckIcon48))
                    0 -> item.setIconImageBitmap(BitmapFactory.decodeResource(hostActivity!!.resources, hydrantIcon48))
                    4 -> item.setIconImageBitmap(BitmapFactory.decodeResource(hostActivity!!.resources, undergroundHydrantIcon48))
                    5 -> item.setIconImageBitmap(BitmapFactory.decodeResource(hostActivity!!.resources, wallHydrantIcon48))
                }
                updateItem(item)
                // The truck panel shows the time saved under truck_pos instead of the annotation's
                // own description.
                if (data.get("type").asInt == 3) {
                    infoTitleView.text = hostActivity!!.resources.getString(R.string.truck)
                    infoDescView.text = DateTimeManager.toStringFormatted(preferences.getLong("truck_pos", 0L))
                    infoDescView.visibility = View.VISIBLE
                } else {
                    val titleElement = props.get("text-field")
                    infoTitleView.text = titleElement?.let { it.asString }?.toString()
                    infoLayout.getChildAt(0).invalidate()
                    // The description row is shown only when desc is present, non-null and
                    // non-empty. Otherwise the row is hidden, so an earlier item's text is not
                    // shown.
                    if (data.has("desc") && data.get("desc") !is JsonNull && data.get("desc").asString != null && !data.get("desc").asString.isEmpty()) {
                        infoDescView.visibility = View.VISIBLE
                        infoDescView.text = data.get("desc").asString
                    } else {
                        infoDescView.visibility = View.GONE
                    }
                }
                infoLayout.visibility = View.VISIBLE
                directionsButton.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Stores the inset for onCreateView and applies it immediately if the view already exists.
     */
    fun setInsets(bottom: Int) {
        insetBottom = bottom
        rootView?.findViewById<View>(R.id.mainCard)?.setPadding(0, 0, 0, bottom)
    }

    /**
     * Replaces the truck marker on itemManager, or only removes it when point is null. A selected
     * old marker is deselected before deletion, so selectItem never resets the icon of a deleted
     * annotation. The new marker carries type 3, so selectItem shows the truck icons and the
     * truck_pos time instead of its desc.
     */
    fun setTruckItem(point: Point?) {
        val existing = truckMarker
        if (existing != null) {
            if (selectedItem === existing) selectItem(null)
            itemManager.delete(existing)
            truckMarker = null
        }
        if (point == null) {
            return
        }
        selectItem(null)
        val customData = JsonObject().apply {
            addProperty("type", 3)
            addProperty("desc", "henlo")
        }
        val options = PointAnnotationOptions().apply {
            geometry = point
            withIconImage(BitmapFactory.decodeResource(hostActivity!!.resources, truckIcon36))
            iconAnchor = IconAnchor.BOTTOM
            data = customData
        }
        truckMarker = itemManager.create(options)
    }

    /**
     * Registers locationCallback at most once. It returns early when updates are already active,
     * when no activity is set, or before onCreateView has created the client. Without either
     * location permission it clears the position instead and leaves the flag false, so a later
     * call retries. Updates use a 4000 ms interval, arrive at least 2000 ms apart and only after 5
     * m of movement. The null Looper makes the fused client deliver on the calling thread's
     * Looper.
     */
    fun startLocationUpdates() {
        if (locationUpdatesActive || hostActivity == null || !::locationClient.isInitialized) {
            return
        }
        if (ContextCompat.checkSelfPermission(hostActivity!!, "android.permission.ACCESS_FINE_LOCATION") != PackageManager.PERMISSION_GRANTED &&
            ContextCompat.checkSelfPermission(hostActivity!!, "android.permission.ACCESS_COARSE_LOCATION") != PackageManager.PERMISSION_GRANTED) {
            lastLocation = null
            updateLocationMarker()
        } else {
            val request = LocationRequest.Builder(100, 4000L).apply {
                setMinUpdateIntervalMillis(2000L)
                setMinUpdateDistanceMeters(5.0f)
            }.build()
            locationClient.requestLocationUpdates(request, locationCallback, null as Looper?)
            locationUpdatesActive = true
        }
    }

    /**
     * Routes an update to the manager that holds the annotation. It checks hydrantManager and then
     * undergroundManager by list membership and falls back to itemManager.
     */
    fun updateItem(item: PointAnnotation) {
        if (hydrantManager.getAnnotations().contains(item)) {
            hydrantManager.update(item)
        } else if (undergroundManager.getAnnotations().contains(item)) {
            undergroundManager.update(item)
        } else {
            itemManager.update(item)
        }
    }

    /**
     * Shows the no-location notice when there is no fix. The first fix centers the camera at zoom
     * 14; later fixes only move the compass marker, so the camera is not re-centered on the user.
     */
    fun updateLocationMarker() {
        val location = lastLocation
        if (location == null) {
            noLocationText.visibility = View.VISIBLE
            return
        }
        noLocationText.visibility = View.GONE
        if (firstFix) {
            mapboxMap.setCamera(
                CameraOptions.Builder()
                    .center(Point.fromLngLat(location.longitude, location.latitude))
                    .zoom(14.0)
                    .build()
            )
            firstFix = false
        }
        val marker = compassMarker
        if (marker != null) {
            marker.geometry = Point.fromLngLat(location.longitude, location.latitude)
            locationManager.update(marker)
        }
    }

    /**
     * Flies the camera to point, zooming in to at least 18 but never zooming out. The duration is
     * the larger of 200 ms per zoom level gained and 2000 ms per degree of distance, clamped to
     * 500..4000 ms. From zoom 15 and 0.5 degrees away that gives max(600, 1000) = 1000 ms. At 3
     * degrees away it gives 6000, clamped to 4000, and a nearby point at the same zoom gets 500.
     */
    fun flyToPoint(point: Point) {
        val zoom: Double
        if (mapboxMap.cameraState.zoom < 18.0) {
            zoom = 18.0
        } else {
            zoom = mapboxMap.cameraState.zoom
        }
        val zoomDelta = ((zoom - mapboxMap.cameraState.zoom) * 200.0).toInt()
        val latDelta = mapboxMap.cameraState.center.latitude() - point.latitude()
        val lngDelta = mapboxMap.cameraState.center.longitude() - point.longitude()
        // Straight-line distance in degrees, scaled into an animation duration
        val distDelta = (Math.sqrt(lngDelta * lngDelta + latDelta * latDelta) * 2000.0).toInt()
        // cameraController must be a CameraAnimationsPluginImpl here, or the cast below throws.
        val cameraOptions = CameraOptions.Builder()
            .zoom(zoom)
            .center(point)
            .build()
        (cameraController as CameraAnimationsPluginImpl).flyTo(
            cameraOptions,
            MapAnimationOptions(
                null,
                Math.max(500, Math.min(4000, Math.max(zoomDelta, distDelta))).toLong(),
                null
            )
        )
    }
}
