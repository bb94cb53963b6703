/*
 * Holds one MapFragment reference in a final field, with no behavior.
 */
package com.melvenex.app;

public final class MapFragmentHolder {

    public final MapFragment fragment;

    public MapFragmentHolder(MapFragment fragment) {
        this.fragment = fragment;
    }
}
