// Stand-in for Twitter Kit (its repositories are gone):
// the kit's unchecked error.
package com.twitter.sdk.android.core;

public class TwitterException extends RuntimeException {

    public TwitterException(String message) {
        super(message);
    }
}
