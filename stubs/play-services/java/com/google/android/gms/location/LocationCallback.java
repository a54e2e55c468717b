// Stand-in for Google Play services (which needs the Play services app; none exists here), for local runs and tests.
package com.google.android.gms.location;

/** Receives the locations a FusedLocationProviderClient delivers. */
public abstract class LocationCallback {

    public void onLocationResult(LocationResult result) {
    }
}
