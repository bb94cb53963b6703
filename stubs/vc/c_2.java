// Stand-in for Mapbox's GesturesPlugin.
package vc;

public interface c_2 extends kc.i {}
