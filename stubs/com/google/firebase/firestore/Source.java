// Stand-in for Firestore's Source: where a read comes from (here always the one in-memory database).
package com.google.firebase.firestore;

public enum Source { DEFAULT, SERVER }
