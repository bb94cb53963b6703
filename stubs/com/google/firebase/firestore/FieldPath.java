// Stand-in for Firestore's FieldPath: a field name, dots reaching into maps.
package com.google.firebase.firestore;

public final class FieldPath {
    final String path;

    private FieldPath(String path) { this.path = path; }

    /**
     * No check is made on the path here, unlike Firestore, which throws on an empty or malformed
     * path.
     */
    public static FieldPath fromDotSeparatedPath(String path) { return new FieldPath(path); }
}
