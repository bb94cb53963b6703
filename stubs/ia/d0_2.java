// Stand-in for Firestore's Source: where a read comes from (here always the one in-memory database).
package ia;

public enum d0_2 { DEFAULT, SERVER }
