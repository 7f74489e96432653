/*
 * Stand-in for Google Play services' ad request (no ad server can be had here). The test devices
 * that the app names would only matter to an ad server, so the request keeps none of them.
 */
package com.google.android.gms.ads;

public final class AdRequest {

    public static final String DEVICE_ID_EMULATOR = "emulator";

    private AdRequest() {
    }

    public static final class Builder {

        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
