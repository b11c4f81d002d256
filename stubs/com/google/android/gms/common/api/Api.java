// Stand-in for Google Play services sign-in (served only from Google's own repository, and it needs Play services):
// names an API that a GoogleApiClient uses.
package com.google.android.gms.common.api;

public final class Api<O> {
}
