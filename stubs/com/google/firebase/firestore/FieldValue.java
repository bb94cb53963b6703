// Stand-in for Firestore's FieldValue, for arrayUnion: adds the elements missing from the stored array.
package com.google.firebase.firestore;

import java.util.Arrays;
import java.util.List;

public abstract class FieldValue {
    public static FieldValue arrayUnion(Object... elements) { return new ArrayUnionFieldValue(Arrays.asList(elements)); }

    static final class ArrayUnionFieldValue extends FieldValue {
        final List<Object> elements;

        ArrayUnionFieldValue(List<Object> elements) { this.elements = elements; }
    }
}
