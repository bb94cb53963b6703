// Stand-in for Firestore's FieldValue.arrayUnion: adds the elements missing from the stored array.
package ia;

import java.util.List;

public final class l_2 {
    final List<?> a;

    public l_2(List<?> elements) { a = elements; }
}
