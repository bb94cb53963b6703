package com.melvenex.app;

/**
 * Holds one MapFragment reference, fixed at construction.
 */
public final class MapFragmentHolder2 {
    public final MapFragment fragment;

    public MapFragmentHolder2(MapFragment f){
        fragment = f;
    }
}
