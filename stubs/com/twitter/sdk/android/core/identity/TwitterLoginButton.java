// Stand-in for Twitter Kit (its repositories are gone):
// the login button; the SDK uses only its class object (as a lock).
package com.twitter.sdk.android.core.identity;

public class TwitterLoginButton {
}
