/*
 * Stand-in for Google Play services' location client, handing on to Android's LocationManager.
 * Only the few members the app calls are here.
 */
package com.google.android.gms.location;

public class LocationSettingsRequest {

    /** The stand-in checks only whether GPS or network location is on, so the requests are not kept. */
    public static class Builder {
        public Builder addLocationRequest(LocationRequest request) {
            return this;
        }

        public Builder setAlwaysShow(boolean show) {
            return this;
        }

        public LocationSettingsRequest build() {
            return new LocationSettingsRequest();
        }
    }
}
