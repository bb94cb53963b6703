/*
 * Runs a camera screen whose preview carries a text overlay of date, time, epoch seconds, GPS
 * position, geocoded address and compass heading, each turned on and formatted by the camsett_*
 * values in the "settings" preferences. Once posted on the main-thread handler, overlayUpdater
 * requests a location, rebuilds overlayLines through formatGps and formatAddress, writes them to
 * overlayText and reposts itself every second until onDestroy removes it. The rotation-vector
 * listener is registered in onResume and removed in onPause; it keeps azimuth current for that
 * text and turns the compass dial. layoutOverlay places and sizes the text and compass from the
 * same preferences, and saveBitmap writes a JPEG into Pictures/QvkrLogs through MediaStore.
 */
package com.melvenex.app;

import android.Manifest;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.camera.core.ImageCapture;
import androidx.camera.lifecycle.LifecycleCamera;
import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class CameraActivity extends BaseActivity {
    public Toolbar toolbar;
    public ImageButton captureButton;
    public View blinkerView;
    public FloatingActionButton settingsButton;
    public Handler handler;
    public FusedLocationProviderClient locationClient;
    public TextView overlayText;
    public ConstraintLayout mainLayout;
    public SharedPreferences preferences;
    public FrameLayout focusFrame;
    public ConstraintLayout guideLineLayout;
    public ImageCapture imageCapture;
    public FloatingActionButton flashButton;
    public LifecycleCamera cameraHandle;
    public PreviewView previewView;
    /**
     * False when the intent carries the "hydrant" extra; then the overlay views are hidden,
     * overlayUpdater returns without rescheduling and onResume registers no sensor listener.
     */
    public boolean overlayEnabled = true;
    /**
     * Read by formatGps and formatAddress; while it is null the GPS line shows 0,0 and no address
     * line appears.
     */
    public Location lastLocation = null;
    public int displayMode = 2;
    /**
     * Raw list of String lines, replaced by a fresh list on each updateOverlayLines call and cast
     * back to String in overlayUpdater.
     */
    public ArrayList overlayLines = null;
    public boolean captureReady = true;
    public SensorManager sensorManager;
    public ImageView compassNeedle;
    public ImageView compassView;
    /**
     * Heading in degrees, kept between 0 and 360 by the sensor listener; it stays 0 on a device
     * without a rotation-vector sensor.
     */
    public float azimuth = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera);

        // Opened only to take a photo for the caller: no overlay
        Intent intent = getIntent();
        if (intent.getBooleanExtra("hydrant", false))
            overlayEnabled = false;

        mainLayout = findViewById(R.id.mainCard);
        toolbar = findViewById(R.id.toolbar);
        previewView = findViewById(R.id.camPreView);
        captureButton = findViewById(R.id.camCaptureBut);
        blinkerView = findViewById(R.id.camBlinker);
        flashButton = findViewById(R.id.camFlashBut);
        settingsButton = findViewById(R.id.camSettBut);
        focusFrame = findViewById(R.id.camFocusFrame);
        compassView = findViewById(R.id.camCompass);
        compassNeedle = findViewById(R.id.camCompassNeedle);
        overlayText = findViewById(R.id.camText);
        guideLineLayout = findViewById(R.id.guideLineLayout);


        setSupportActionBar(toolbar);
        // The camsett_* keys that layoutOverlay and updateOverlayLines read live in this
        // "settings" file.
        preferences = getSharedPreferences("settings", MODE_PRIVATE);
        // Bound to the main looper, so overlayUpdater, posted through it, runs on the UI thread,
        // where it may change overlayText.
        handler = new Handler(getMainLooper());
        locationClient = LocationServices.getFusedLocationProviderClient(this);

        // Here the overlay-free mode only needs the views hidden; overlayEnabled also stops the
        // sensor registration and the refresh loop later.
        if (!overlayEnabled) {
            settingsButton.setVisibility(View.GONE);
            overlayText.setVisibility(View.GONE);
            compassView.setVisibility(View.GONE);
            compassNeedle.setVisibility(View.GONE);
            guideLineLayout.setVisibility(View.GONE);
        }

        final View background = findViewById(R.id.background);
        // Window insets that reach the background view are handled by PreviewInsetsListener, which
        // is given this activity.
        PreviewInsetsListener listener = new PreviewInsetsListener(this);
        androidx.core.view.ViewCompat.setOnApplyWindowInsetsListener(background, listener);

        // Posting to the decor view runs ViewSetupRunnable on the main thread after onCreate
        // returns, not inline.
        getWindow().getDecorView().post(new ViewSetupRunnable(this, 1));
    }

    /**
     * Saves the bitmap as a quality-100 JPEG named after the current epoch milliseconds in
     * Pictures/QvkrLogs; a failure is only logged, so the caller is never told whether the save
     * worked.
     */
    public static void saveBitmap(CameraActivity activity, Bitmap bitmap) {
        // From Android 10 the image row is created through MediaStore with RELATIVE_PATH, and no
        // file path is used.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DISPLAY_NAME, System.currentTimeMillis() + ".jpg");
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
            values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + "/QvkrLogs");

            Uri uri = activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            // A null Uri means the row could not be created, so the method returns without writing
            // anything.
            if (uri == null) return;

            try {
                OutputStream outputStream = activity.getContentResolver().openOutputStream(uri);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                outputStream.close();
            } catch (Exception e) {
                Log.e("qvkrimp", "Capture fail: ", e);
            }
        } else {
            // Before Android 10 the JPEG is written straight into the public Pictures directory
            // and then registered with MediaStore through its DATA path.
            File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
            dir = new File(dir, "QvkrLogs");
            if (!dir.exists()) {
                dir.mkdirs();
            }

            File file = new File(dir, System.currentTimeMillis() + ".jpg");
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                out.flush();

                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
                values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
                activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            } catch (Exception e) {
                Log.e("qvkrimp", "Capture fail: ", e);
            }
        }
    }

    // Modes: 1 decimal degrees with hemisphere, 2 signed decimal degrees,
    // 3 degrees and minutes, 4 degrees, minutes and seconds
    public final String formatGps(Location location, int gpsMode) {
        // Mode 0 is the setting's off value and returns the localized off label instead of
        // coordinates.
        if (gpsMode == 0)
            return getResources().getString(R.string.off);

        double lat;
        double lon;
        if (location != null) {
            lat = location.getLatitude();
            lon = location.getLongitude();
        } else {
            // Without a location the coordinates fall back to 0,0.
            lat = 0;
            lon = 0;
        }

        // The hemisphere tests are strict, so 0 counts as S and W; with no location, mode 1 reads
        // "0 S, 0 W".
        String NS = (lat > 0) ? "N" : "S";
        String EW = (lon > 0) ? "E" : "W";
        // Only mode 2 keeps the sign; the others name the hemisphere.
        if (gpsMode != 2) {
            lat = Math.abs(lat);
            lon = Math.abs(lon);
        }

        // Casting truncates, so after the abs above these are whole degrees and lat_dec, lon_dec
        // the fraction between 0 and 1; for example, 48.8566 gives 48 and 0.8566.
        int lat_deg = (int) lat;
        int lon_deg = (int) lon;

        double lat_dec = lat - lat_deg;
        double lon_dec = lon - lon_deg;

        // Shows up to eight fraction digits, drops trailing zeros and uses the default locale's
        // number symbols.
        DecimalFormat df = new DecimalFormat("#.########");

        int lat_min;
        int lat_sec;
        int lon_min;
        int lon_sec;
        switch (gpsMode) {
            case 1:
                return df.format(lat) + " " + NS + ", " +
                        df.format(lon) + " " + EW;
            case 2:
                // Positive values get an explicit plus; negative values already carry their minus
                // from df.format.
                return ((lat > 0) ? "+" : "") + df.format(lat) + ", " +
                        ((lon > 0) ? "+" : "") + df.format(lon);
            case 3:
                // The fraction of a degree times 60 gives decimal minutes, so 48.8566 becomes 48°
                // 51.396′ N.
                lat_dec *= 60;
                lon_dec *= 60;
                return lat_deg + "° " + df.format(lat_dec) + "′ " + NS + ", " +
                        lon_deg + "° " + df.format(lon_dec) + "′ " + EW;
            case 4:
                // Seconds come from the minute fraction times 60 and are truncated, not rounded:
                // 0.8566 gives 51.396 minutes, and 0.396 times 60 is 23.76, shown as 23, giving
                // 48° 51′ 23′′.
                lat_dec *= 60;
                lat_min = (int) lat_dec;
                lat_sec = (int) ((lat_dec - lat_min) * 60);

                lon_dec *= 60;
                lon_min = (int) lon_dec;
                lon_sec = (int) (((double) lon_dec - lon_min) * 60);
                return lat_deg + "° " + df.format(lat_min) + "′ " + df.format(lat_sec) + "′′ " + NS + ", " +
                        lon_deg + "° " + df.format(lon_min) + "′ " + df.format(lon_sec) + "′′ " + EW;
            default:
                // Any mode outside 0 to 4 yields null.
                return null;
        }
    }

    public final void requestLocation() {
        // Without fine or coarse location permission the method returns quietly and makes no
        // request.
        if (androidx.core.content.ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                androidx.core.content.ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // getLastLocation is asynchronous and its listener fires after this returns, so the
        // updateOverlayLines call that follows in overlayUpdater still reads the lastLocation from
        // before this request.
        locationClient.getLastLocation().addOnSuccessListener(new LocationSuccessListener(this, 1));
    }

    public final void updateOverlayLines() {
        // Update values to be displayed
        overlayLines = new ArrayList<String>();
        // One timestamp feeds the date, time and epoch lines so they agree within a tick.
        long timestamp = System.currentTimeMillis();

        // The date, time, gps and loc settings share one scheme: 0 turns the line off, a missing
        // key counts as 1, and n picks entry n-1 of the matching array, so camsett_date 2 uses the
        // second camsett_dates pattern.
        int val = preferences.getInt("camsett_date", 1);
        if (val != 0) {
            String format = getResources().getStringArray(R.array.camsett_dates)[val - 1];
            SimpleDateFormat dateFormat = new SimpleDateFormat(format);
            overlayLines.add(dateFormat.format(timestamp));
        }

        val = preferences.getInt("camsett_time", 1);
        if (val != 0) {
            String format = getResources().getStringArray(R.array.camsett_times)[val - 1];
            DateFormat timeFormat = new SimpleDateFormat(format);
            overlayLines.add(timeFormat.format(timestamp));
        }

        if (preferences.getBoolean("camsett_epoch", false)) {
            // The epoch line is in whole seconds, from the millisecond timestamp divided by 1000.
            overlayLines.add(String.valueOf(timestamp / 1000));
        }

        val = preferences.getInt("camsett_gps", 1);
        if (val != 0) {
            // This setting is passed straight to formatGps as its mode, not used as an array
            // index.
            overlayLines.add(formatGps(lastLocation, val));
        }

        val = preferences.getInt("camsett_loc", 1);
        if (val != 0) {
            String format = getResources().getStringArray(R.array.camsett_locs)[val - 1];
            String loc = formatAddress(lastLocation, format);
            // An address template may span several lines; each one becomes its own overlay line,
            // and a null result adds nothing.
            if (loc != null)
                overlayLines.addAll(Arrays.asList(loc.split("\n")));
        }

        val = preferences.getInt("camsett_orient", 1);
        // camsett_orient works as two flags: values above 1 add this heading line, and odd values
        // show the compass in layoutOverlay, so 1 means compass only, 2 text only and 3 both.
        if (val > 1) {
            DecimalFormat df = new DecimalFormat("0.0");
            // The heading falls into eight 45° sectors; 350° rounds to 8, which % 8 wraps to 0,
            // and 100° rounds to 2, so camsett_orient_letters needs at least eight entries.
            int index = Math.round(azimuth / 45) % 8;
            overlayLines.add(df.format(azimuth) + "° " + getResources().getStringArray(R.array.camsett_orient_letters)[index]);
        }
    }

    public final String formatAddress(Location location, String format) {
        Geocoder geocoder = new Geocoder(this, Locale.getDefault());
        try {
            if (location != null) {
                // Only the first match is requested; the call blocks until the Geocoder answers
                // and may throw, which the catch below turns into a null return.
                List<Address> addresses = geocoder.getFromLocation(
                        location.getLatitude(), location.getLongitude(), 1);
                if (addresses != null && !addresses.isEmpty()) {
                    Address address = addresses.get(0);
                    String address1 = address.getThoroughfare();
                    String locality = address.getLocality();
                    String region = address.getAdminArea();
                    String country = address.getCountryName();
                    // The placeholders are case-sensitive, so {c} is the locality and {C} the
                    // country; a missing part becomes an empty string, not "null".
                    return format.replace("{a}", address1 != null ? address1 : "")
                            .replace("{c}", locality != null ? locality : "")
                            .replace("{r}", region != null ? region : "")
                            .replace("{C}", country != null ? country : "");
                }
            }
        } catch (Exception e) {
            Log.e("qvkrimp", "locationFormat: ", e);
        }
        // Null covers a missing location, no match and any exception.
        return null;
    }

    public final SensorEventListener orientationListener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {
            if (event.sensor.getType() == Sensor.TYPE_ROTATION_VECTOR) {
                float[] rotationMatrix = new float[9];
                SensorManager.getRotationMatrixFromVector(rotationMatrix, event.values);

                float[] remappedR = new float[9];
                // Remapping Y onto Z gives the heading of a device held upright, as it is when
                // aiming the camera, instead of lying flat.
                SensorManager.remapCoordinateSystem(rotationMatrix, SensorManager.AXIS_X, SensorManager.AXIS_Z, remappedR);

                float[] values = new float[3];
                SensorManager.getOrientation(remappedR, values);
                // getOrientation gives the azimuth in radians from -π to π; after conversion,
                // negative values are shifted by 360, so -90 becomes 270.
                azimuth = (float) Math.toDegrees(values[0]);
                if (azimuth < 0)
                    azimuth += 360;
                // The dial turns by the negative heading, against the device's turn; only
                // compassView rotates, and compassNeedle is left as it is.
                compassView.setRotation(-azimuth);
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    };

    public final void layoutOverlay() {
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) overlayText.getLayoutParams();
        ConstraintLayout.LayoutParams layoutParamsCompass = (ConstraintLayout.LayoutParams) compassView.getLayoutParams();

        // Position
        switch (preferences.getInt("camsett_textpos", 0)) {
            case 0:
            case 1:
            case 2:
                layoutParams.verticalBias = 0f;
                layoutParamsCompass.verticalBias = 1f;
                break;
            case 3:
                layoutParams.verticalBias = 0.5f;
                layoutParamsCompass.verticalBias = 1f;
                break;
            case 4:
            case 5:
            case 6:
                layoutParams.verticalBias = 1f;
                layoutParamsCompass.verticalBias = 0f;
                break;
        }

        // Text alignment
        switch (preferences.getInt("camsett_textpos", 0)) {
            case 0:
            case 4:
                layoutParams.horizontalBias = 0f;
                overlayText.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
                break;
            case 1:
            case 3:
            case 5:
                layoutParams.horizontalBias = 0.5f;
                overlayText.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                break;
            case 2:
            case 6:
                layoutParams.horizontalBias = 1f;
                overlayText.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_END);
                break;
        }

        // Calculate relative text size
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // The base size is one thirtieth of the screen width in pixels, so a 1080 px screen gives
        // 36 px, and camsett_textsize 0 or 2 scales it by 0.7 or 1.3.
        float relSize = dm.widthPixels * 60f / 1800f;
        int tmpSett = preferences.getInt("camsett_textsize", 1);
        switch (tmpSett) {
            case 0:
                relSize *= 0.7f;
                break;
            case 1:
                break;
            case 2:
                relSize *= 1.3f;
                break;
        }
        // setTextSize takes sp, so dividing pixels by scaledDensity keeps the size tied to screen
        // width whatever the font scale.
        overlayText.setTextSize(relSize / getResources().getDisplayMetrics().scaledDensity);

        // The int cast comes before the division, so 36 px gives a 6 px margin and a 144 px square
        // compass.
        int margin = ((int) relSize / 6);
        layoutParams.setMargins(margin, margin, margin, margin);
        layoutParamsCompass.setMargins(margin, margin, margin, margin);
        layoutParamsCompass.height = layoutParamsCompass.width = (int) (relSize * 4f);
        overlayText.setLayoutParams(layoutParams);

        int compsetting = preferences.getInt("camsett_orient", 1);
        // Odd camsett_orient values show the compass; its new margins and size are applied only in
        // this branch.
        if (compsetting % 2 == 1) {
            compassView.setVisibility(View.VISIBLE);
            compassNeedle.setVisibility(View.VISIBLE);
            compassView.setLayoutParams(layoutParamsCompass);
        } else {
            compassView.setVisibility(View.GONE);
            compassNeedle.setVisibility(View.GONE);
        }
    }

    public final Runnable overlayUpdater = new Runnable() {
        @Override
        public void run() {
            // Returning without reposting ends the loop when the overlay is disabled.
            if (!overlayEnabled)
                return;

            requestLocation();
            updateOverlayLines();
            StringBuilder text = new StringBuilder();
            for (Object line : overlayLines) {
                String line_s = (String) line;
                text.append(line_s).append("\n");
            }
            // trim drops the newline added after the last line.
            overlayText.setText(text.toString().trim());
            // Reposting keeps the refresh going each second, through onPause too, until onDestroy
            // removes the callback.
            handler.postDelayed(this, 1000);
        }
    };

    @Override
    public final void onResume() {
        super.onResume();
        if (overlayEnabled) {
            // The listener is registered on every resume and unregistered in onPause; without a
            // rotation sensor nothing is registered and azimuth keeps its last value.
            sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
            Sensor rotationSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR);
            if (rotationSensor != null)
                sensorManager.registerListener(orientationListener, rotationSensor, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        // sensorManager is set only in onResume with the overlay enabled, so it stays null
        // otherwise.
        if (sensorManager != null) {
            sensorManager.unregisterListener(orientationListener);
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // The overlay refresh reschedules itself, so it is removed with the screen.
        handler.removeCallbacks(overlayUpdater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any menu item, the toolbar's up button included, closes the screen with its exit
        // transition; returning true marks the item handled.
        finishAfterTransition();
        return true;
    }
}
