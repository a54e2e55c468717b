// Stand-in for Google Play services (which needs the Play services app; none exists here), for local runs and tests.
package com.google.android.gms.location;

/** Successful answer of SettingsClient.checkLocationSettings. */
public class LocationSettingsResponse {

    LocationSettingsResponse() {
    }
}
