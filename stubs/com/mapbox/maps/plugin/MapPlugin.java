// Stand-in for Mapbox's MapPlugin (the type plugins are asked for by).
package com.mapbox.maps.plugin;

public interface MapPlugin {}
