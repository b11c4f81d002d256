// Stand-in for Google Play services sign-in (served only from Google's own repository, and it needs Play services):
// why a connection failed.
package com.google.android.gms.common;

public final class ConnectionResult {
}
