/*
 * Builds up the distance of a trip. Each fix more than 200 m from the stored reference point is
 * added to the stored total, and that fix becomes the new reference. The reference coordinates are
 * read from the "test" shared preferences, while the total is read with getDistance and written
 * with saveLocation. startTrip and stopTrip run this service together with SendingLocationService,
 * and both services write through saveLocation.
 */
package galnofen.com.driverapp.util;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.IBinder;

import app.driver.core.prefs.AppPreferences;

public class ServiceDistanceMeasure extends Service {
    public LocationManager mLocationManager = null;
    public AppPreferences session;

    /**
     * Called when a driver log is opened: starts measuring the trip's distance.
     */
    public static void startTrip(Context context) {
        // Calling startService on an already running service delivers another onStartCommand; it
        // does not create a second instance.
        context.startService(new Intent(context, SendingLocationService.class));
        context.startService(new Intent(context, ServiceDistanceMeasure.class));
    }

    /**
     * Called at logout, after the measured distance has been read for TotalKM.
     */
    public static void stopTrip(Context context) {
        // stopService stops each service however many times it was started, so a single stopTrip
        // ends repeated startTrip calls.
        context.stopService(new Intent(context, SendingLocationService.class));
        context.stopService(new Intent(context, ServiceDistanceMeasure.class));
    }

    public class DistanceListener implements LocationListener {
        public Location mLastLocation;

        public DistanceListener(String provider) {
            mLastLocation = new Location(provider);
        }

        public void onLocationChanged(Location location) {
            Location referencePoint = new Location("gps");
            // The reference point comes from the "test" preferences file in multi-process mode;
            // missing values default to "0".
            referencePoint.setLatitude(
                    Double.parseDouble(session.context.getSharedPreferences("test", Context.MODE_MULTI_PROCESS).getString("lattitude", "0")));
            referencePoint.setLongitude(
                    Double.parseDouble(session.context.getSharedPreferences("test", Context.MODE_MULTI_PROCESS).getString("longtitude", "0")));
            // The distance is computed before the zero check, which may then replace it with 0.
            float distance = location.distanceTo(referencePoint);
            // With no reference saved yet (none, or "0" after a logout) this fix becomes the
            // reference and adds nothing.
            if (referencePoint.getLatitude() == 0 && referencePoint.getLongitude() == 0) {
                // Only the coordinates change here; the stored total is passed back unchanged.
                session.saveLocation(String.valueOf(location.getLatitude()), String.valueOf(location.getLongitude()), session.getDistance());
                distance = 0;
            }
            // Example: the stored total is "300.0" and a fix lies 250 m from the reference, so 300
            // + 250 is saved as "550.0" and this fix becomes the new reference. A fix 150 m away
            // changes nothing, so short moves count only once the position is more than 200 m from
            // the last saved point.
            if (distance > 200) {
                // add the new leg to the stored running total
                distance = Float.parseFloat(session.getDistance()) + distance;
                session.saveLocation(String.valueOf(location.getLatitude()), String.valueOf(location.getLongitude()),
                        String.valueOf(distance));
            }
            mLastLocation.set(location);
        }

        public void onProviderDisabled(String provider) {
        }

        public void onProviderEnabled(String provider) {
        }

        public void onStatusChanged(String provider, int status, Bundle extras) {
        }
    }

    /**
     * GPS is at index 0 and network at index 1, matching the indexes onCreate uses.
     */
    public DistanceListener[] locationListeners = new DistanceListener[]{new DistanceListener(LocationManager.GPS_PROVIDER), new DistanceListener(LocationManager.NETWORK_PROVIDER)};

    public void onCreate() {
        session = new AppPreferences(getApplicationContext());
        initializeLocationManager();
        // Each provider is requested in its own try, at 1000 ms and 10 m. A SecurityException or
        // IllegalArgumentException is swallowed, and that provider then sends no updates.
        try {
            mLocationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 1000, 10.0f, locationListeners[1]);
        } catch (SecurityException ex) {
        } catch (IllegalArgumentException ex) {
        }
        try {
            mLocationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000, 10.0f, locationListeners[0]);
        } catch (SecurityException ex) {
        } catch (IllegalArgumentException ex) {
        }
    }

    public void onDestroy() {
        super.onDestroy();
        if (mLocationManager != null) {
            for (int i = 0; i < locationListeners.length; i++) {
                try {
                    mLocationManager.removeUpdates(locationListeners[i]);
                } catch (Exception e) {
                }
            }
        }
    }

    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        // If the system kills and recreates this service, onCreate registers the listeners again,
        // and the next fix reads its reference point back from shared preferences.
        return START_STICKY;
    }

    public IBinder onBind(Intent intent) {
        return null;
    }

    private void initializeLocationManager() {
        if (mLocationManager == null) {
            mLocationManager = (LocationManager) getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
        }
    }
}
