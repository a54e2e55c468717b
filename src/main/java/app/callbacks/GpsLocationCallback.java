/*
 * Receives location updates for GpsTrackingActivity. Each update moves currentLocation into
 * previousLocation, stores the newest fix and passes that fix to updateDriverLocation.
 */
package app.callbacks;

import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;

import galnofen.com.driverapp.activity.GpsTrackingActivity;

public class GpsLocationCallback extends LocationCallback {
    public final GpsTrackingActivity activity;

    public GpsLocationCallback(GpsTrackingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLocationResult(LocationResult locationResult) {
        // Copying before overwriting keeps the prior fix; in the reverse order both fields would
        // hold the same location.
        activity.previousLocation = activity.currentLocation;
        activity.currentLocation = locationResult.getLastLocation();
        activity.updateDriverLocation(locationResult.getLastLocation());
    }
}
