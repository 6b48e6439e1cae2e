/*
 * Stand-in for Google Play services' location client, handing on to Android's LocationManager.
 * Only the few members the app calls are here.
 */
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

public class LocationServices {

    public static final Api API = new Api();

    public static final Settings SettingsApi = new Settings();

    public static final FusedLocation FusedLocationApi = new FusedLocation();

    private LocationServices() {
    }

    /** Reports whether GPS or network location is switched on. */
    public static class Settings {
        /**
         * Unlike Play services, which judges the settings against the request's needs, this stub
         * ignores the request. It reports SUCCESS when GPS or network is on, otherwise
         * RESOLUTION_REQUIRED, and never gives SETTINGS_CHANGE_UNAVAILABLE.
         */
        public PendingResult<LocationSettingsResult> checkLocationSettings(
                GoogleApiClient client, LocationSettingsRequest request) {
            LocationManager manager = manager(client);
            boolean gps = isEnabled(manager, LocationManager.GPS_PROVIDER);
            boolean network = isEnabled(manager, LocationManager.NETWORK_PROVIDER);
            int code = (gps || network)
                    ? LocationSettingsStatusCodes.SUCCESS
                    : LocationSettingsStatusCodes.RESOLUTION_REQUIRED;
            return new PendingResult<LocationSettingsResult>(
                    new LocationSettingsResult(new Status(code)));
        }
    }

    /** Hands on to the LocationManager: last known fix first, then live fixes. */
    public static class FusedLocation {
        /**
         * Unlike Play services, which returns a PendingResult<Status> and throws SecurityException
         * without location permission, this stub returns nothing and swallows that exception. It
         * also ignores the request's settings and may call the listener at once with the last
         * known fix.
         */
        public void requestLocationUpdates(GoogleApiClient client, LocationRequest request,
                                           final LocationListener listener) {
            LocationManager manager = manager(client);
            if (manager == null) {
                return;
            }
            try {
                Location last = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                if (last == null) {
                    last = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                }
                if (last != null) {
                    listener.onLocationChanged(last);
                }
                if (!client.isConnected()) {
                    return; // the listener disconnected the client on the first fix
                }
                String[] providers = {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER};
                for (String provider : providers) {
                    if (!isEnabled(manager, provider)) {
                        continue;
                    }
                    android.location.LocationListener forwarder = new android.location.LocationListener() {
                        @Override
                        public void onLocationChanged(Location location) {
                            listener.onLocationChanged(location);
                        }

                        @Override
                        public void onStatusChanged(String provider, int status, Bundle extras) {
                        }

                        @Override
                        public void onProviderEnabled(String provider) {
                        }

                        @Override
                        public void onProviderDisabled(String provider) {
                        }
                    };
                    manager.requestLocationUpdates(provider, 0L, 0f, forwarder, Looper.getMainLooper());
                    client.addLocationListener(forwarder);
                }
            } catch (SecurityException e) {
                // The caller checks permission first; without it there are simply no fixes.
            }
        }
    }

    private static LocationManager manager(GoogleApiClient client) {
        Context context = client == null ? null : client.getContext();
        return context == null ? null
                : (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    private static boolean isEnabled(LocationManager manager, String provider) {
        if (manager == null) {
            return false;
        }
        try {
            return manager.isProviderEnabled(provider);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }
}
