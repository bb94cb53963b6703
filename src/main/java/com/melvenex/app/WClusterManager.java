/*
 * Keeps the map's place markers in step with their Mapbox point annotations and turns annotation
 * clicks into item or cluster callbacks. Items go into the items and markers lists, and clusters
 * and annotations are matched to them only by identical coordinates. The truck marker has one
 * annotation of its own, recreated each time it is set. Selection shows the chosen marker with its
 * 48 icon and returns the previous one to its 36 icon, calling the deselect listener first. The
 * listeners must be set before clicks or selection changes reach them.
 */
package com.melvenex.app;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.TypedValue;

import com.mapbox.geojson.Point;
import com.mapbox.maps.MapboxMap;
import com.mapbox.maps.extension.style.layers.properties.generated.IconAnchor;
import com.mapbox.maps.plugin.annotation.generated.PointAnnotation;
import com.mapbox.maps.plugin.annotation.generated.PointAnnotationManager;
import com.mapbox.maps.plugin.annotation.generated.PointAnnotationOptions;

import java.util.ArrayList;
import java.util.List;

public class WClusterManager {

    public final Context context;
    public final PointAnnotationManager markerManager;
    /**
     * items and markers receive the same additions; items is the list returned by getItems.
     */
    public final ArrayList<WMarker> items = new ArrayList<>();
    public final ArrayList<WMarker> markers = new ArrayList<>();
    public final ArrayList<WCluster> clusters = new ArrayList<>();
    /**
     * Annotations are looked up by geometry, not by index, so their order need not match the
     * markers list.
     */
    public final ArrayList<PointAnnotation> mapMarkers = new ArrayList<>();

    public onItemClickListener itemClickListener;
    public onClusterClickListener clusterClickListener;
    public onDeselectListener deselectListener;

    public WMarker truckItem = null;
    public PointAnnotation truckMarker = null;

    /**
     * Compared by reference when the truck icon is chosen, and by coordinates when its annotation
     * is looked up.
     */
    public WMarker selected;

    public final int hydrant36Icon = R.drawable.fire_hydrant_36;
    public final int hydrant48Icon = R.drawable.fire_hydrant_48;
    public final int station36Icon = R.drawable.fire_station_36;
    public final int station48Icon = R.drawable.fire_station_48;
    public final int truck36Icon = R.drawable.fire_truck_36;
    public final int truck48Icon = R.drawable.fire_truck_48;

    public WClusterManager(Context context, MapboxMap map, PointAnnotationManager manager) {
        new Handler();
        this.context = context;
        this.markerManager = manager;
    }

    /**
     * Exact double comparison with no tolerance, so a point off by a rounding error does not
     * match.
     */
    public static boolean isSamePoint(Point point1, Point point2) {
        return point1.longitude() == point2.longitude() && point1.latitude() == point2.latitude();
    }

    public final PointAnnotation findMapMarker(WMarker item) {
        // Type 3 resolves straight to the truck annotation, which is never searched for in
        // mapMarkers.
        if (item.getType() == 3) {
            return truckMarker;
        }
        // The first annotation at identical coordinates wins; the result is null when none
        // matches, which callers must allow for.
        for (PointAnnotation item2 : mapMarkers) {
            if (isSamePoint(item.getPosition(), (Point) item2.geometry)) {
                return item2;
            }
        }
        return null;
    }

    public void addItem(WMarker cluster) {
        // Deduplicated by coordinates, so a second item at the same spot is dropped even if it has
        // another name.
        if (!items.contains(cluster)) {
            items.add(cluster);
            markers.add(cluster);
        }
    }

    public final int dpToPx(int dp) {
        // The float result is truncated; at density 2.75, 40 dp gives 110 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    /**
     * Draws the count text over a cluster background, using the hydrant background for cluster
     * type 0 and the station one for all others; returns null if drawing throws.
     */
    public Bitmap drawTextToBitmap(String text, int clusterType) {

        try {
            int pictureHeight = 40;
            int pictureWidth = 40;
            Bitmap bitmap = Bitmap.createBitmap(dpToPx(pictureWidth), dpToPx(pictureHeight), Bitmap.Config.ARGB_8888);
            Resources resources = context.getResources();

            int iconResource = R.drawable.wcluster_station;

            if (clusterType == 0) {
                iconResource = R.drawable.wcluster_hydrant;
            }

            Drawable icon = resources.getDrawable(iconResource, null);
            icon.setBounds(0, 0, dpToPx(pictureWidth), dpToPx(pictureHeight));
            Canvas canvas = new Canvas(bitmap);
            icon.draw(canvas);

            Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            mPaint.setTextAlign(Paint.Align.CENTER);
            mPaint.setColor(Color.rgb(1.0F, 1.0F, 1.0F));

            mPaint.setTextSize(dpToPx(20));

            Rect bounds = new Rect();
            mPaint.getTextBounds(text, 0, text.length(), bounds);

            // Half the width is converted as 20 dp, which is the horizontal center of the 40 dp
            // bitmap.
            int x = dpToPx(pictureWidth/2);

            // The baseline sits half the text height below the center so the glyphs look
            // vertically centered; at density 2 with 28 px text height that is 40 + 14 = 54 px.
            canvas.drawText(text, x, dpToPx(pictureHeight / 2) + bounds.height() / 2, mPaint);

            return bitmap;

        } catch (Exception e) {
            return null;
        }
    }

    public List<WMarker> getItems() {
        return items;
    }

    public WMarker getSelected() {
        return selected;
    }

    public WMarker getTruckItem() {
        return truckItem;
    }

    public PointAnnotation getTruckMarker() {
        return truckMarker;
    }

    public void onMarkerClick(PointAnnotation marker) {

        // There is no return after the truck callback, so the cluster and item checks below still
        // run for the same tap.
        if (truckMarker != null && isSamePoint((Point) marker.geometry, (Point) truckMarker.geometry)) {

            itemClickListener.onItemClick(truckItem);
        }

        for (WCluster cluster : clusters) {
            // A cluster match ends the search, so an item at the same spot gets no callback.
            if (isSamePoint((Point) marker.geometry, cluster.getPosition())) {

                clusterClickListener.onClusterClick(cluster);
                return;
            }
        }

        for (WMarker item : markers) {
            if (isSamePoint((Point) marker.geometry, item.getPosition())) {

                itemClickListener.onItemClick(item);
                // Only the first item at the tapped spot is reported.
                break;
            }
        }
    }

    public void setOnClusterClickListener(onClusterClickListener listener) {
        this.clusterClickListener = listener;
    }

    public void setOnDeselectListener(onDeselectListener listener) {
        this.deselectListener = listener;
    }

    public void setOnItemClickListener(onItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setSelected(WMarker selected) {

        // The deselect listener runs whenever something was selected, even if its annotation is
        // missing, so it must be set before a second selection.
        if (this.selected != null) {

            PointAnnotation mapMarker = this.findMapMarker(this.selected);

            this.deselectListener.onDeselect();

            if (mapMarker != null) {

                // Types 1 and 2 share the station icon; any other type keeps its current icon but
                // is still pushed with update.
                switch (this.selected.getType()) {

                    case 0:
                        mapMarker.setIconImageBitmap(BitmapFactory.decodeResource(this.context.getResources(), this.hydrant36Icon));
                        break;
                    case 1:
                        mapMarker.setIconImageBitmap(BitmapFactory.decodeResource(this.context.getResources(), this.station36Icon));
                        break;
                    case 2:
                        mapMarker.setIconImageBitmap(BitmapFactory.decodeResource(this.context.getResources(), this.station36Icon));
                        break;
                    case 3:
                        mapMarker.setIconImageBitmap(BitmapFactory.decodeResource(this.context.getResources(), this.truck36Icon));
                        break;

                }

                // Changes to an annotation appear only after update is called on its manager.
                this.markerManager.update(mapMarker);
            }
        }

        // Assigned before the new icon is set, so selecting the same marker again shrinks and
        // regrows it and still fires the deselect listener.
        this.selected = selected;

        if (selected != null) {

            PointAnnotation mapMarker = this.findMapMarker(selected);

            if (mapMarker != null) {

                switch (selected.getType()) {

                    case 0:
                        mapMarker.setIconImageBitmap(BitmapFactory.decodeResource(this.context.getResources(), this.hydrant48Icon));
                        break;
                    case 1:
                        mapMarker.setIconImageBitmap(BitmapFactory.decodeResource(this.context.getResources(), this.station48Icon));
                        break;
                    case 2:
                        mapMarker.setIconImageBitmap(BitmapFactory.decodeResource(this.context.getResources(), this.station48Icon));
                        break;
                    case 3:
                        mapMarker.setIconImageBitmap(BitmapFactory.decodeResource(this.context.getResources(), this.truck48Icon));
                        break;

                }

                this.markerManager.update(mapMarker);
            }
        }
    }

    public void setTruckItem(WMarker truckItem) {
        // Uses the current time in whole seconds.
        this.setTruckItem(truckItem, System.currentTimeMillis() / 1000);
    }

    public void setTruckItem(WMarker truckItem, long timestamp) {

        this.truckItem = truckItem;

        // The old annotation is deleted and a new one created rather than moved, so references to
        // the previous truck annotation become stale.
        if (this.truckMarker != null) {
            this.markerManager.delete(this.truckMarker);
            this.truckMarker = null;
        }

        if (truckItem != null) {

            PointAnnotationOptions truckMarkerOptions = new PointAnnotationOptions();
            truckMarkerOptions.withPoint(truckItem.getPosition());
            // BOTTOM puts the icon's bottom edge, not its center, on the point.
            truckMarkerOptions.iconAnchor = IconAnchor.BOTTOM;

            this.truckMarker = (PointAnnotation) this.markerManager.create(truckMarkerOptions);

            int truckIcon = this.truck36Icon;

            // Reference check: only the very same instance as the selection gets the large icon.
            if (this.selected == truckItem) {
                truckIcon = this.truck48Icon;
            }

            this.truckMarker.setIconImageBitmap(BitmapFactory.decodeResource(this.context.getResources(), truckIcon));
        }
    }

    public interface onClusterClickListener {
        void onClusterClick(WCluster item);
    }

    public interface onItemClickListener {
        void onItemClick(WMarker item);
    }

    public interface onDeselectListener {
        void onDeselect();
    }
}
