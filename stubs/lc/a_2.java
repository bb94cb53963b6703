// Stand-in for Mapbox's CameraAnimationsPlugin.
package lc;

public interface a_2 extends kc.i {}
