// Stand-in for Firestore's core FieldFilter, for its Operator: the comparisons the app's queries use.
package com.google.firebase.firestore.core;

public class FieldFilter {
    public enum Operator { GREATER_THAN, GREATER_THAN_OR_EQUAL, LESS_THAN_OR_EQUAL }
}
