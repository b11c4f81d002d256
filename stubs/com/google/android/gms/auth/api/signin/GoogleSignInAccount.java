// Stand-in for Google Play services sign-in (served only from Google's own repository, and it needs Play services):
// the signed-in user.
package com.google.android.gms.auth.api.signin;

public final class GoogleSignInAccount {
    private final String id;
    private final String displayName;
    private final String idToken;

    public GoogleSignInAccount(String id, String displayName, String idToken) {
        this.id = id;
        this.displayName = displayName;
        this.idToken = idToken;
    }

    public String getId() {
        return id;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getIdToken() {
        return idToken;
    }
}
