// Stand-in for the Facebook Android SDK (only AARs that need the real Facebook app and servers are served):
// the SDK's unchecked error.
package com.facebook;

public class FacebookException extends RuntimeException {

    public FacebookException(String message) {
        super(message);
    }
}
