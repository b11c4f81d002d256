// Stand-in for the Facebook Android SDK (only AARs that need the real Facebook app and servers are served):
// a tracker starts tracking when it is created and is told of every change of the current profile.
package com.facebook;

import java.util.ArrayList;
import java.util.List;

public abstract class ProfileTracker {
    private static final List<ProfileTracker> TRACKERS = new ArrayList<>();

    public ProfileTracker() {
        synchronized (TRACKERS) {
            TRACKERS.add(this);
        }
    }

    protected abstract void onCurrentProfileChanged(Profile oldProfile, Profile currentProfile);

    static void notifyChanged(Profile oldProfile, Profile currentProfile) {
        List<ProfileTracker> trackers;
        synchronized (TRACKERS) {
            trackers = new ArrayList<>(TRACKERS);
        }
        for (ProfileTracker tracker : trackers) {
            tracker.onCurrentProfileChanged(oldProfile, currentProfile);
        }
    }
}
