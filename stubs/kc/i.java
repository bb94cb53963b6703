// Stand-in for Mapbox's MapPlugin (the type plugins are asked for by).
package kc;

public interface i {}
