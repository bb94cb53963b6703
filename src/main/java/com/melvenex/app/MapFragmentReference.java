/*
 * Immutable wrapper around one MapFragment; its field cannot be reassigned after construction.
 */
package com.melvenex.app;

/**
 * Holds one MapFragment reference, fixed at construction.
 */
public final class MapFragmentReference {
    public final MapFragment fragment;

    public MapFragmentReference(MapFragment f){
        fragment = f;
    }
}
