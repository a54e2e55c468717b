/*
 * Per-frame listener for a marker-moving ValueAnimator: each update interpolates linearly from
 * start to end by the animated fraction, then places and rotates the marker. The camera is always
 * animated toward end, not toward the interpolated point, so the view heads for the destination
 * while the marker travels. The interpolator must be a LinearLatLngInterpolator, or the cast
 * fails.
 */
package app.directions.map;

import android.animation.ValueAnimator;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

public final class MarkerMoveUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    public final GoogleMap camera;
    public final Marker marker;
    public final LatLngInterpolator interpolator;
    public final LatLng end;
    public final LatLng start;
    public final GoogleMap.CancelableCallback callback;

    public MarkerMoveUpdateListener(LatLngInterpolator interpolator, LatLng startPosition, LatLng endPosition, GoogleMap.CancelableCallback callback, GoogleMap camera, Marker marker) {
        this.interpolator = interpolator;
        this.start = startPosition;
        this.end = endPosition;
        this.callback = callback;
        this.camera = camera;
        this.marker = marker;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        // For example, fraction 0.5 from (10, 20) to (12, 24) gives (11, 22).
        final float v = valueAnimator.getAnimatedFraction();
        LatLng newPosition = ((LatLngInterpolator.LinearLatLngInterpolator) interpolator).interpolate(v, start, end);
        if (callback != null) {
            CameraUpdate cu = CameraUpdateFactory.newLatLng(end);
            camera.animateCamera(cu);
        } else {
            CameraUpdate cu = CameraUpdateFactory.newLatLng(end);
            camera.animateCamera(cu);
        }
        if (start != null && end != null) {
            // Rotate the marker along the direction from start to end.
            float bearing = MarkerAnimation.bearingBetween(start, end);
            // When the bearing is NaN, the marker is neither moved nor rotated on that frame,
            // while the camera update above still happens.
            if (!Float.isNaN(bearing)) {
                marker.setPosition(newPosition);
                marker.setAnchor(0.5f, 0.5f);
                marker.setRotation(bearing);
            }
        }
    }
}
