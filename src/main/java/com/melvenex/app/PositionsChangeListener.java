/*
 * Callback interface with one method, which receives all changed entries together in a single
 * call.
 */
package com.melvenex.app;

import java.util.Map;

/**
 * Callback for changed positions, passed as a map of string keys to string values.
 */
interface PositionsChangeListener {
    void onChange(Map<String,String> changedPositions);
}
