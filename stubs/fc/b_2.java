// Stand-in for Mapbox's IconPitchAlignment (a = MAP).
package fc;

public final class b_2 { public static final String a = "map"; }
