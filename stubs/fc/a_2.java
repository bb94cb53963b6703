// Stand-in for Mapbox's IconAnchor (b = BOTTOM).
package fc;

public final class a_2 { public static final String b = "bottom"; }
