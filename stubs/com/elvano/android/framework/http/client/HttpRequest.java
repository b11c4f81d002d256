// Stand-in for the maker's com.elvano.android.framework library (not available): holder of the HTTP method enum.
package com.elvano.android.framework.http.client;

public final class HttpRequest {
    private HttpRequest() {
    }

    public enum HttpMethod {
        GET, POST
    }
}
