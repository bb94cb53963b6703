// Stand-in for Firestore's MetadataChanges: a listener hears data changes only.
package com.google.firebase.firestore;

public enum MetadataChanges { EXCLUDE }
