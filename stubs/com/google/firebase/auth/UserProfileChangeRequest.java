// Stand-in for UserProfileChangeRequest: a new display name, or its removal.
package com.google.firebase.auth;

public class UserProfileChangeRequest {
    final String displayName;
    final boolean removeDisplayName;

    public UserProfileChangeRequest(String displayName, String photoUri, boolean removeDisplayName, boolean removePhotoUri) {
        this.displayName = displayName;
        // The photo arguments are dropped, so a photo change does nothing here.
        this.removeDisplayName = removeDisplayName;
    }
}
