/*
 * Forwards each fused location result to LocationFragment, keeping the prior fix in
 * previousLocation and the newest in currentLocation.
 */
package app.driver.ui;

import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;

/**
 * Location callback for LocationFragment that hands each fix to the fragment.
 */
public class LocationUpdateCallback extends LocationCallback {
    private final LocationFragment fragment;

    public LocationUpdateCallback(LocationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLocationResult(LocationResult locationResult) {
        // Copied before currentLocation is overwritten; reversing the order would leave both
        // fields holding the same fix.
        fragment.previousLocation = fragment.currentLocation;
        fragment.currentLocation = locationResult.getLastLocation();
        fragment.updateLocation(locationResult.getLastLocation());
    }
}
