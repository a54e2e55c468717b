package app.directions.map;

import com.google.android.gms.maps.model.LatLng;

/**
 * Computes intermediate positions between two map points.
 */
public interface LatLngInterpolator {

    class LinearLatLngInterpolator implements LatLngInterpolator {
        public LatLng interpolate(float fraction, LatLng from, LatLng to) {
            // fraction 0 gives from and 1 gives to; latitude is blended linearly with no wrap.
            double lat = (to.latitude - from.latitude) * fraction + from.latitude;
            double lngDelta = to.longitude - from.longitude;
            // Take the shortest path across the 180th meridian.
            if (Math.abs(lngDelta) > 180) {
                // Example: from 170 to -170 gives delta -340, corrected to +20, so the point
                // crosses 180 instead of going 340 degrees west.
                lngDelta -= Math.signum(lngDelta) * 360;
            }
            // The result may fall outside -180..180 mid-way; LatLng normalises longitude on
            // construction.
            double lng = lngDelta * fraction + from.longitude;
            return new LatLng(lat, lng);
        }
    }
}
