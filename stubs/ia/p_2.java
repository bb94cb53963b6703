// Stand-in for Firestore's FieldFilter: field, comparison and value of a query condition.
package ia;

import java.util.Map;

public final class p_2 {
    final k_2 f;
    final ka.i op;
    final Object v;

    public p_2(k_2 field, ka.i op, Object value) { f = field; this.op = op; v = value; }

    @SuppressWarnings({"unchecked", "rawtypes"})
    boolean test(Map<String, Object> doc) {
        Object x = g_2.get(doc, f.a);
        int c;
        if (x instanceof Number && v instanceof Number) c = Double.compare(((Number) x).doubleValue(), ((Number) v).doubleValue());
        else if (x != null && v != null && x.getClass() == v.getClass() && x instanceof Comparable) c = ((Comparable) x).compareTo(v);
        else return false;
        return op == ka.i.GREATER_THAN ? c > 0 : op == ka.i.GREATER_THAN_OR_EQUAL ? c >= 0 : c <= 0;
    }
}
