// Stand-in for Twitter Kit (its repositories are gone):
// the value a call succeeded with.
package com.twitter.sdk.android.core;

public class Result<T> {
    public final T data;

    public Result(T data) {
        this.data = data;
    }
}
