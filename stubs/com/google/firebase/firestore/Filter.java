// Stand-in for Firestore's Filter: a query condition; UnaryFilter compares one field with a value.
package com.google.firebase.firestore;

import com.google.firebase.firestore.core.FieldFilter;
import java.util.Map;

/**
 * Filters are tested against in-memory document maps.
 */
public abstract class Filter {
    abstract boolean test(Map<String, Object> doc);

    public static class UnaryFilter extends Filter {
        private final FieldPath field;
        private final FieldFilter.Operator operator;
        private final Object value;

        public UnaryFilter(FieldPath field, FieldFilter.Operator operator, Object value) { this.field = field; this.operator = operator; this.value = value; }

        @Override
        @SuppressWarnings({"unchecked", "rawtypes"})
        boolean test(Map<String, Object> doc) {
            Object x = DocumentReference.get(doc, field.path);
            int c;
            if (x instanceof Number && value instanceof Number) c = Double.compare(((Number) x).doubleValue(), ((Number) value).doubleValue());
            else if (x != null && value != null && x.getClass() == value.getClass() && x instanceof Comparable) c = ((Comparable) x).compareTo(value);
            else return false;
            // Any operator besides the two greater-than ones is treated as less-than-or-equal.
            return operator == FieldFilter.Operator.GREATER_THAN ? c > 0 : operator == FieldFilter.Operator.GREATER_THAN_OR_EQUAL ? c >= 0 : c <= 0;
        }
    }
}
