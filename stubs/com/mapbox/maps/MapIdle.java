// Stand-in for Mapbox Maps' MapIdle event (no members are read).
package com.mapbox.maps;

public final class MapIdle {}
