/*
 * Reads the device's location state once, when the object is constructed. It records whether the
 * GPS or network provider is enabled and takes the last known fix, preferring GPS and falling back
 * to the network provider. Callers read the result through available and the latitude and
 * longitude getters; these values are not refreshed afterwards. isConnected hands the network
 * check to ConnectivityChecker, and showAlert offers to open the system location settings.
 */
package app.directions.map;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;

import android.app.AlertDialog;

/**
 * Location state for the login screens: whether a location provider is on, the last known
 * position, and the network check used before the login entry is sent.
 */
public class ConnectionHelper {
    public final Context context;
    /**
     * True when either provider is enabled; it stays false if no LocationManager was returned.
     */
    public boolean available;
    public Location location;

    public ConnectionHelper(Context context) {
        this.context = context;
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (locationManager != null) {
            available = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                    || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
            try {
                // Without location permission, getLastKnownLocation throws SecurityException. The
                // exception is caught and location stays null, so both getters return 0.0.
                location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                if (location == null)
                    location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            } catch (SecurityException e) {
                e.printStackTrace();
            }
        }
    }

    public double getLatitude() {
        // Returns 0.0 when no fix was found at construction.
        return location != null ? location.getLatitude() : 0.0;
    }

    public double getLongitude() {
        return location != null ? location.getLongitude() : 0.0;
    }

    public boolean isConnected() {
        return new ConnectivityChecker(context).isConnected();
    }

    public void showAlert() {
        new AlertDialog.Builder(context)
                .setTitle("GPS settings")
                .setMessage("Location is off. Turn it on in the settings?")
                .setPositiveButton("Settings", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // The settings screen is started from the stored context.
                        context.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                })
                .show();
    }
}
