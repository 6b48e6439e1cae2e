/*
 * Stand-in for Google Play services' location client, handing on to Android's LocationManager.
 * Only the few members the app calls are here.
 */
package com.google.android.gms.common.api;

import android.content.Context;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;

import java.util.ArrayList;
import java.util.List;

public class GoogleApiClient {

    public interface ConnectionCallbacks {
        void onConnected(Bundle connectionHint);

        void onConnectionSuspended(int cause);
    }

    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }

    public static class Builder {
        private final Context context;
        private final List<ConnectionCallbacks> callbacks = new ArrayList<ConnectionCallbacks>();

        public Builder(Context context) {
            this.context = context;
        }

        public Builder addConnectionCallbacks(ConnectionCallbacks callbacks) {
            this.callbacks.add(callbacks);
            return this;
        }

        /** The stand-in always connects, so the listener is never called. */
        public Builder addOnConnectionFailedListener(OnConnectionFailedListener listener) {
            return this;
        }

        public Builder addApi(Api api) {
            return this;
        }

        public GoogleApiClient build() {
            return new GoogleApiClient(context, callbacks);
        }
    }

    private final Context context;
    private final List<ConnectionCallbacks> callbacks;
    private final List<LocationListener> locationListeners = new ArrayList<LocationListener>();
    private boolean connected;

    private GoogleApiClient(Context context, List<ConnectionCallbacks> callbacks) {
        this.context = context;
        this.callbacks = new ArrayList<ConnectionCallbacks>(callbacks);
    }

    /** Marks the client connected and reports onConnected(null) on the main looper. */
    public void connect() {
        connected = true;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!connected) {
                    return; // disconnected before the report ran
                }
                for (ConnectionCallbacks c : new ArrayList<ConnectionCallbacks>(callbacks)) {
                    c.onConnected(null);
                }
            }
        });
    }

    /** Marks the client not connected and removes the location updates it registered. */
    public void disconnect() {
        connected = false;
        LocationManager manager = getLocationManager();
        for (LocationListener listener : locationListeners) {
            if (manager != null) {
                manager.removeUpdates(listener);
            }
        }
        locationListeners.clear();
    }

    public boolean isConnected() {
        return connected;
    }

    /** Stand-in helper: the Context the client was built with. */
    public Context getContext() {
        return context;
    }

    /** Stand-in helper: remembers a LocationManager listener so disconnect() removes it. */
    public void addLocationListener(LocationListener listener) {
        locationListeners.add(listener);
    }

    private LocationManager getLocationManager() {
        return context == null ? null
                : (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }
}
