// Stand-in for Mapbox's PointAnnotation: geometry, properties and icon bitmap (d sets it).
package oc;

import android.graphics.Bitmap;

public final class c_2 extends nc.a_2 {
    public Bitmap icon;
    public void d(Bitmap bitmap) { icon = bitmap; }
}
