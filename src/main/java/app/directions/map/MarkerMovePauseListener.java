/*
 * Pause listener for a marker-moving ValueAnimator: whenever the animator pauses it is resumed
 * straight away, and on resume the camera and marker jump to the position for the current animated
 * fraction. That position comes from linear interpolation between start and end, so the
 * interpolator must be a LinearLatLngInterpolator or the cast fails. The camera is centred there
 * at zoom 14, and the marker is centred on the point and turned to the start-to-end bearing.
 */
package app.directions.map;

import android.animation.Animator;
import android.animation.ValueAnimator;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

public final class MarkerMovePauseListener implements Animator.AnimatorPauseListener {

    public final ValueAnimator animator;
    public final GoogleMap camera;
    public final Marker marker;
    public final LatLngInterpolator interpolator;
    public final LatLng end;
    public final LatLng start;
    public final GoogleMap.CancelableCallback callback;

    public MarkerMovePauseListener(ValueAnimator mAnimator, LatLngInterpolator interpolator, LatLng startPosition, LatLng endPosition, GoogleMap.CancelableCallback callback, GoogleMap camera, Marker marker) {
        this.animator = mAnimator;
        this.interpolator = interpolator;
        this.start = startPosition;
        this.end = endPosition;
        this.callback = callback;
        this.camera = camera;
        this.marker = marker;
    }

    @Override
    public void onAnimationPause(Animator animator) {
        // Resuming the animator calls onAnimationResume on its pause listeners, this one included,
        // so each pause leads straight to the repositioning below.
        this.animator.resume();
    }

    @Override
    public void onAnimationResume(Animator animator) {
        float v = this.animator.getAnimatedFraction();
        LatLng newPosition = ((LatLngInterpolator.LinearLatLngInterpolator) interpolator).interpolate(v, start, end);
        if (callback != null) {
            // Zoom 14 is fixed, so any zoom the user chose is replaced on every resume.
            CameraUpdate cu = CameraUpdateFactory.newLatLngZoom(newPosition, 14);
            camera.animateCamera(cu);
        } else {
            CameraUpdate cu = CameraUpdateFactory.newLatLngZoom(newPosition, 14);
            camera.animateCamera(cu);
        }
        if (start != null && end != null) {
            // The bearing depends only on the fixed endpoints, so the rotation stays the same for
            // the whole move.
            float bearing = MarkerAnimation.bearingBetween(start, end);
            marker.setPosition(newPosition);
            marker.setAnchor(0.5f, 0.5f);
            marker.setRotation(bearing);
        }
    }

}
