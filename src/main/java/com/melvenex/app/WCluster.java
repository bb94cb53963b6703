/*
 * Holds a group of WMarker items of one type that are shown as a single map point.
 */
package com.melvenex.app;

import com.mapbox.geojson.Point;

import java.util.List;

public class WCluster {

    public Point position;
    public List<WMarker> items;

    public final int type;

    public WCluster(int type) {
        this.type = type;
    }

    /**
     * items must be set through setItems first; duplicates under WMarker equality, which compares
     * only coordinates, are skipped.
     */
    public void addItem(WMarker cluster) {
        if (!this.items.contains(cluster)) {
            this.items.add(cluster);
        }
    }

    public void addItems(List<WMarker> items) {
        for (WMarker item : items) {
            if (!this.items.contains(item)) {
                this.items.add(item);
            }
        }
    }

    public List<WMarker> getItems() {
        return items;
    }

    public Point getPosition() {
        return position;
    }

    public int getSize() {
        return items.size();
    }

    public int getType() {
        return type;
    }

    public void setItems(List<WMarker> items) {
        this.items = items;
    }

    public void setPosition(Point position) {
        this.position = position;
    }

    /**
     * Averages the items' coordinates: lat 10, lng 20 and lat 12, lng 24 give lat 11, lng 22.
     * fromLngLat takes longitude first, hence y before x. Items must be non-empty.
     */
    public void setPositionToCenter() {

        double x = 0, y = 0;

        for (WMarker item : items) {
            x += item.getPosition().latitude();
            y += item.getPosition().longitude();
        }

        x = x / items.size();
        y = y / items.size();

        this.position = Point.fromLngLat(y,x);
    }

}
