/*
 * onCreate creates the AppPreferences session before it registers one listener per provider, so
 * the session exists before any fix arrives. On each fix, the listener parses the login
 * coordinates from the session and compares the fix against them. Past the threshold it calls the
 * same saveLocation that ServiceDistanceMeasure uses, then stopSelf leads to onDestroy, which
 * unregisters both listeners.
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
import android.util.Log;

import app.network.ApiClient;
import app.driver.core.prefs.AppPreferences;
import galnofen.com.driverapp.api.ApiInterface;

/**
 * Started service that listens to GPS and network providers and stores the position once it is
 * more than 200 m from the saved login point.
 * It then stops: ServiceDistanceMeasure adds up the distance travelled from that position.
 */
public class SendingLocationService extends Service {
    public LocationManager mLocationManager = null;
    public ApiInterface apiService = ApiClient.getRetrofit().create(ApiInterface.class);
    public AppPreferences session;

    /**
     * mLastLocation is overwritten with every fix, including the one that triggers stopSelf.
     */
    public class ProviderListener implements LocationListener {
        public Location mLastLocation;

        public ProviderListener(String provider) {
            mLastLocation = new Location(provider);
        }

        @Override
        public void onLocationChanged(Location location)
        {
            Log.e("Location", "onLocationChanged: " + location);
            Log.e("Location", "lat: " + location.getLatitude());
            Log.e("Location", "long: " + location.getLongitude());
            // Double.parseDouble throws NumberFormatException if a stored login coordinate is not
            // numeric, and the exception is not caught inside onLocationChanged.
            Location loginPoint = new Location("gps");

            // A missing login coordinate defaults to "0"; the fix then stands in for the login
            // point, so nothing is measured from latitude 0, longitude 0.
            loginPoint.setLatitude(Double.parseDouble(session.getLoginLatitude()));
            loginPoint.setLongitude(Double.parseDouble(session.getLoginLongitude()));
            if (loginPoint.getLatitude() == 0 && loginPoint.getLongitude() == 0)
                loginPoint.set(location);
            // distanceTo is in metres. Example: a fix 250 m from the login point passes 250 > 200,
            // so its coordinates and "250.0" are saved and the service stops; a fix at 150 m saves
            // nothing.
            float distance = location.distanceTo(loginPoint);//meter
             if(distance >200){
                 session.saveLocation(String.valueOf(location.getLatitude()), String.valueOf(location.getLongitude()), String.valueOf(distance));
                 stopSelf();
             }
            mLastLocation.set(location);
        }

        @Override
        public void onProviderDisabled(String provider) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

    }

    /**
     * Index 0 is GPS and index 1 is network, and onCreate registers them by these indexes.
     * Reordering the array would attach each listener to the other provider.
     */
    public ProviderListener[] mLocationListeners = new ProviderListener[]{
            new ProviderListener(LocationManager.GPS_PROVIDER),
            new ProviderListener(LocationManager.NETWORK_PROVIDER)
    };

    @Override
    public void onCreate() {
        session = new AppPreferences(getApplicationContext());
        initializeLocationManager();
        // Network is registered first and GPS second, each in its own try. A SecurityException or
        // IllegalArgumentException for one provider is silently dropped, and the other can still
        // register.
        try {
            mLocationManager.requestLocationUpdates(
                    LocationManager.NETWORK_PROVIDER, 1000, 10,
                    mLocationListeners[1]);
        } catch (java.lang.SecurityException ex) {
        } catch (IllegalArgumentException ex) {
        }
        try {
            mLocationManager.requestLocationUpdates(
                    LocationManager.GPS_PROVIDER, 1000, 10,
                    mLocationListeners[0]);
        } catch (java.lang.SecurityException ex) {
        } catch (IllegalArgumentException ex) {
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mLocationManager != null) {
            for (int i = 0; i < mLocationListeners.length; i++) {
                try {
                    mLocationManager.removeUpdates(mLocationListeners[i]);
                } catch (Exception ex) {
                }
            }
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        // START_STICKY asks the system to recreate the service after it is killed, which runs
        // onCreate again and re-registers both listeners.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private void initializeLocationManager() {
        if (mLocationManager == null) {
            mLocationManager = (LocationManager) getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
        }
    }
}
