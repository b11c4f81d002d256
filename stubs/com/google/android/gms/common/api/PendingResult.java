// Stand-in for Google Play services sign-in (served only from Google's own repository, and it needs Play services):
// the result of a call; the stand-in's calls complete at once, so the callback is called right away.
package com.google.android.gms.common.api;

public final class PendingResult<R extends Result> {
    private final R result;

    public PendingResult(R result) {
        this.result = result;
    }

    public void setResultCallback(ResultCallback<? super R> callback) {
        if (callback != null) {
            callback.onResult(result);
        }
    }
}
