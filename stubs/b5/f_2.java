// Stands in for MPAndroidChart's LineDataSet; m..y are its line, fill and circle settings.
package b5;

import java.util.List;

public final class f_2 extends DataSet<d_2> {
    public int m, r, t;
    public boolean n, o, x, y;
    public float p, q, u, v, w;
    public List<Integer> s;

    public f_2(List<d_2> entries) {
        super(entries);
    }
}
