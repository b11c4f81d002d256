// Stand-in for Fabric (its repositories are gone):
// a kit started by Fabric.with.
package io.fabric.sdk.android;

public abstract class Kit {
    /** Called by Fabric.with. */
    protected void onStart() {
    }
}
