/*
 * Single no-argument completion callback for the guest upgrade flow; it carries no data.
 */
package com.elvano.sdk.gtarcade.callback;

public interface GuestUpgradeCallback {
    public void onCompleted();
}
