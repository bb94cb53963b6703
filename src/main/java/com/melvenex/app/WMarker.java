/*
 * Map point with a name, a description and a numeric type. Two markers are equal when their
 * coordinates match exactly, whatever their other fields, so lists and sets treat them as the same
 * spot.
 */
package com.melvenex.app;

import com.mapbox.geojson.Point;

import java.util.Objects;

public class WMarker {

    public String name;
    public Point position;
    public final String description;
    public final int type;

    public WMarker(Point position, int type, String name, String description) {
        this.position = position;
        this.type = type;
        this.name = name;
        this.description = description;
    }

    @Override
    public boolean equals(Object comp) {

        // The check needs the exact class, so a subclass instance never equals a WMarker.
        if (comp == null || comp.getClass() != WMarker.class) {
            return false;
        }

        WMarker comparedMarker = (WMarker)comp;

        return this.position.latitude() == comparedMarker.position.latitude() && this.position.longitude() == comparedMarker.position.longitude();
    }

    @Override
    public int hashCode() {
        // Built from the same coordinates as equals; changing position while the marker sits in a
        // hash set or map leaves it under the old hash.
        return Objects.hash(position.latitude(), position.longitude());
    }

    public String getDescription() {
        return description;
    }

    public String getName() {
        return name;
    }

    public Point getPosition() {
        return position;
    }

    public int getType() {
        return type;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPosition(Point position) {
        this.position = position;
    }
}
