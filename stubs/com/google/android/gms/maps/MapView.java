// Stand-in for Google Maps' MapView: a plain view; onCreate makes its map, getMapAsync hands it over, a tap is a map click.
package com.google.android.gms.maps;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {
    GoogleMap map;
    final GestureDetector detector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
        @Override public boolean onDown(MotionEvent e) { return true; }
        @Override public boolean onSingleTapUp(MotionEvent e) {
            if (map != null && map.click != null) map.click.onMapClick(map.at(e.getX(), e.getY()));
            return true;
        }
    });

    public MapView(Context context) { this(context, null); }

    public MapView(Context context, AttributeSet attrs) { super(context, attrs); }

    public void onCreate(Bundle savedInstanceState) { map = new GoogleMap(this); }

    /**
     * If onCreate has not run, the callback gets null here, while the Maps SDK always hands over a
     * map.
     */
    public void getMapAsync(OnMapReadyCallback callback) { new Handler(Looper.getMainLooper()).post(() -> callback.onMapReady(map)); }

    @Override public boolean onTouchEvent(MotionEvent e) { return detector.onTouchEvent(e); }
}
