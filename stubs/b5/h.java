// Stands in for MPAndroidChart's PieDataSet; m..v are its slice and value-line settings.
package b5;

import java.util.List;

public final class h extends DataSet<i> {
    public float m, n, r, s, t, u;
    public int o, p, q;
    public boolean v;

    public h(List<i> entries) {
        super(entries);
    }
}
