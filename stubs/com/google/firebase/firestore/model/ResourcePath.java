// Stand-in for Firestore's ResourcePath: a slash-separated document or collection path.
package com.google.firebase.firestore.model;

public final class ResourcePath {
    private final String path;

    private ResourcePath(String path) { this.path = path; }

    public static ResourcePath fromString(String path) { return new ResourcePath(path.replaceAll("^/+|/+$", "")); }
    public String getLastSegment() { return path.substring(path.lastIndexOf('/') + 1); }
    public String canonicalString() { return path; }
}
