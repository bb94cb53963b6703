// Stand-in for UserProfileChangeRequest: a new display name, or its removal.
package i9;

public class d0_2 {
    final String name;
    final boolean removeName;

    public d0_2(String displayName, String photoUri, boolean removeDisplayName, boolean removePhotoUri) {
        name = displayName;
        removeName = removeDisplayName;
    }
}
