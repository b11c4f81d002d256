// Stand-in for the Facebook Android SDK (only AARs that need the real Facebook app and servers are served):
// the result callback of a login.
package com.facebook;

public interface FacebookCallback<RESULT> {
    void onSuccess(RESULT result);

    void onCancel();

    void onError(FacebookException error);
}
