package app.driver.ui;

import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;

/**
 * Location callback for TripFragment that tracks the last two fixes.
 */
public class TrackingLocationCallback extends LocationCallback {
    private final TripFragment fragment;

    public TrackingLocationCallback(TripFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLocationResult(LocationResult locationResult) {
        // Must run before driverLocation is replaced, otherwise previous and current would be the
        // same fix.
        fragment.previousLocation = fragment.driverLocation;
        fragment.driverLocation = locationResult.getLastLocation();
        fragment.updateDriverLocation(locationResult.getLastLocation());
    }
}
