// Stand-in for Mapbox's GesturesPluginImpl: Z holds the map click listeners a tap on the map view calls.
package vc;

import java.util.ArrayList;

public final class o_2 implements c_2 {
    public final ArrayList<OnMapClickListener> Z = new ArrayList<>();
}
