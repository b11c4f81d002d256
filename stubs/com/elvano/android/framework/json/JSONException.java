// Stand-in for the maker's com.elvano.android.framework library (not available): fastjson-1-like unchecked JSON error.
package com.elvano.android.framework.json;

public class JSONException extends RuntimeException {
    public JSONException(String message) {
        super(message);
    }

    public JSONException(String message, Throwable cause) {
        super(message, cause);
    }
}
