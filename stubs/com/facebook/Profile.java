// Stand-in for the Facebook Android SDK (only AARs that need the real Facebook app and servers are served):
// the signed-in user's profile; changing it notifies the ProfileTrackers.
package com.facebook;

public final class Profile {
    private static Profile currentProfile;

    private final String id;
    private final String firstName;

    public Profile(String id, String firstName) {
        this.id = id;
        this.firstName = firstName;
    }

    public String getId() {
        return id;
    }

    public String getFirstName() {
        return firstName;
    }

    /** Sets the current profile and, when it changed (another user, or signed in/out), tells every tracker. */
    public static void setCurrentProfile(Profile profile) {
        Profile old;
        synchronized (Profile.class) {
            old = currentProfile;
            currentProfile = profile;
        }
        boolean changed = old == null ? profile != null : profile == null || !old.id.equals(profile.id);
        if (changed) {
            ProfileTracker.notifyChanged(old, profile);
        }
    }
}
