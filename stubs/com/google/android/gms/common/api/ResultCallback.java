// Stand-in for Google Play services sign-in (served only from Google's own repository, and it needs Play services):
// receives the result of a PendingResult.
package com.google.android.gms.common.api;

public interface ResultCallback<R extends Result> {
    void onResult(R result);
}
