// Stands in for MPAndroidChart's LineData: its data sets and the bounds of their entries.
package b5;

public final class e_2 {
    public final f_2[] sets;
    public float xMin = Float.MAX_VALUE, xMax = -Float.MAX_VALUE, yMin = Float.MAX_VALUE, yMax = -Float.MAX_VALUE;

    public e_2(f_2[] sets) {
        this.sets = sets;
        for (f_2 set : sets)
            for (d_2 e : set.h) {
                xMin = Math.min(xMin, e.x);
                xMax = Math.max(xMax, e.x);
                yMin = Math.min(yMin, e.y);
                yMax = Math.max(yMax, e.y);
            }
    }
}
