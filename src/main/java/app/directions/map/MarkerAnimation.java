package app.directions.map;

import android.animation.ValueAnimator;
import android.view.animation.LinearInterpolator;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

/**
 * Moves a marker to a new position over 3 seconds at constant speed, turning it along the way and
 * keeping the camera on it (MarkerMoveUpdateListener / MarkerMovePauseListener do the frames).
 */
public final class MarkerAnimation {

    private MarkerAnimation() {
    }

    public static void animateMarkerTo(GoogleMap map, Marker marker, LatLng finalPosition, LatLngInterpolator interpolator) {
        LatLng startPosition = marker.getPosition();
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0.0F, 1.0F);
        valueAnimator.setDuration(3000);
        valueAnimator.setInterpolator(new LinearInterpolator());
        valueAnimator.addUpdateListener(new MarkerMoveUpdateListener(interpolator, startPosition, finalPosition, null, map, marker));
        valueAnimator.addPauseListener(new MarkerMovePauseListener(valueAnimator, interpolator, startPosition, finalPosition, null, map, marker));
        valueAnimator.start();
    }

    /**
     * Angle in degrees clockwise from north from begin to end, by quadrant of the raw coordinate
     * differences; NaN when both points are equal.
     */
    public static float bearingBetween(LatLng begin, LatLng end) {
        double lat = Math.abs(begin.latitude - end.latitude);
        double lng = Math.abs(begin.longitude - end.longitude);
        if (begin.latitude < end.latitude && begin.longitude < end.longitude) {
            return (float) (Math.toDegrees(Math.atan(lng / lat)));
        } else if (begin.latitude >= end.latitude && begin.longitude < end.longitude) {
            return (float) ((90 - Math.toDegrees(Math.atan(lng / lat))) + 90);
        } else if (begin.latitude >= end.latitude && begin.longitude >= end.longitude) {
            return (float) (Math.toDegrees(Math.atan(lng / lat)) + 180);
        } else if (begin.latitude < end.latitude && begin.longitude >= end.longitude) {
            return (float) ((90 - Math.toDegrees(Math.atan(lng / lat))) + 270);
        }
        return -1;
    }
}
