// Stand-in for Mapbox's ClusterOptions (a size and colour levels); clustering is not drawn.
package nc;

import java.util.List;

public final class m_2 {
    public final long a;
    public final List<?> b;
    public m_2(long a, List<?> b) { this.a = a; this.b = b; }
}
