// Stand-in for Google Play services sign-in (served only from Google's own repository, and it needs Play services):
// a client that keeps the options it was built with. An auto-managed client is connected once built (the real one
// connects when its activity starts); registerConnectionCallbacks on a connected client calls onConnected at once.
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GoogleApiClient {

    public interface OnConnectionFailedListener {
        void onConnectionFailed(com.google.android.gms.common.ConnectionResult result);
    }

    public interface ConnectionCallbacks {
        void onConnected(Bundle connectionHint);

        void onConnectionSuspended(int cause);
    }

    private final Context context;
    private final Map<Api<?>, Object> apis;
    private final List<ConnectionCallbacks> callbacks = new ArrayList<>();
    private boolean connected;

    private GoogleApiClient(Context context, Map<Api<?>, Object> apis, boolean connected) {
        this.context = context;
        this.apis = apis;
        this.connected = connected;
    }

    public Context getContext() {
        return context;
    }

    /** The options given to Builder.addApi for that API, or null. */
    @SuppressWarnings("unchecked")
    public <O> O getApiOptions(Api<O> api) {
        return (O) apis.get(api);
    }

    public boolean isConnected() {
        return connected;
    }

    public void connect() {
        if (connected) {
            return;
        }
        connected = true;
        for (ConnectionCallbacks callback : new ArrayList<>(callbacks)) {
            callback.onConnected(null);
        }
    }

    public void registerConnectionCallbacks(ConnectionCallbacks callback) {
        callbacks.add(callback);
        if (connected) {
            callback.onConnected(null);
        }
    }

    public void unregisterConnectionCallbacks(ConnectionCallbacks callback) {
        callbacks.remove(callback);
    }

    public static final class Builder {
        private final Context context;
        private final Map<Api<?>, Object> apis = new HashMap<>();
        private boolean autoManage;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder enableAutoManage(FragmentActivity activity, OnConnectionFailedListener listener) {
            autoManage = true;
            return this;
        }

        public <O> Builder addApi(Api<O> api, O options) {
            apis.put(api, options);
            return this;
        }

        public GoogleApiClient build() {
            return new GoogleApiClient(context, apis, autoManage);
        }
    }
}
