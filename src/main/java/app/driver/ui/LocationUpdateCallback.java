package app.driver.ui;

import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;

/**
 * Location callback for LocationFragment that reaches the fragment through LocationCallbackHolder
 * rather than holding it directly.
 */
public class LocationUpdateCallback extends LocationCallback {
    private final LocationFragment.LocationCallbackHolder callbackOwner;

    public LocationUpdateCallback(LocationFragment.LocationCallbackHolder owner) {
        this.callbackOwner = owner;
    }

    @Override
    public void onLocationResult(LocationResult locationResult) {
        // The old current location must be moved to previousLocation before it is overwritten, so
        // both points are available for comparison.
        callbackOwner.fragment.previousLocation = callbackOwner.fragment.currentLocation;
        callbackOwner.fragment.currentLocation = locationResult.r();
        callbackOwner.fragment.updateLocation(locationResult.r());
    }
}
