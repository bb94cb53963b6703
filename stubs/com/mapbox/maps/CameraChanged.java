// Stand-in for Mapbox Maps' CameraChanged event (no members are read).
package com.mapbox.maps;

public final class CameraChanged {}
