// Stand-in for Firestore's FieldFilter.Operator: the comparisons the app's queries use.
package ka;

public enum i { GREATER_THAN, GREATER_THAN_OR_EQUAL, LESS_THAN_OR_EQUAL }
