// Stand-in for Google Play services sign-in (served only from Google's own repository, and it needs Play services):
// the result of an API call.
package com.google.android.gms.common.api;

public interface Result {
    Status getStatus();
}
