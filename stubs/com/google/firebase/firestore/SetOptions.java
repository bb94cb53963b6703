// Stand-in for Firestore's SetOptions: merge() merges into the stored document, OVERWRITE (what set without options uses) replaces it.
package com.google.firebase.firestore;

public final class SetOptions {
    static final SetOptions OVERWRITE = new SetOptions(false);
    private static final SetOptions MERGE_ALL_FIELDS = new SetOptions(true);
    final boolean merge;

    private SetOptions(boolean merge) { this.merge = merge; }

    public static SetOptions merge() { return MERGE_ALL_FIELDS; }
}
