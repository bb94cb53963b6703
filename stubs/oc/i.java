// Stand-in for Mapbox's PolylineAnnotation.
package oc;

public final class i extends nc.a_2 {}
