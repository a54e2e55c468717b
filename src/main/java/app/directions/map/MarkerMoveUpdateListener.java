package app.directions.map;

import android.animation.ValueAnimator;

import com.google.android.gms.maps.model.LatLng;

/**
 * Per animation frame, moves the marker to the interpolated point, turns it toward the destination
 * and re-centres the camera.
 */
public final class MarkerMoveUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    public final c.c.a.a.i.b_2 camera;
    public final c.c.a.a.i.i.d_2 marker;
    public final LatLngInterpolator interpolator;
    public final LatLng end;
    public final LatLng start;
    public final c.c.a.a.i.b_2.a_2 callback;

    public MarkerMoveUpdateListener(LatLngInterpolator interpolator, LatLng startPosition, LatLng endPosition, c.c.a.a.i.b_2.a_2 callback, c.c.a.a.i.b_2 camera, c.c.a.a.i.i.d_2 marker) {
        this.interpolator = interpolator;
        this.start = startPosition;
        this.end = endPosition;
        this.callback = callback;
        this.camera = camera;
        this.marker = marker;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        final float v = valueAnimator.getAnimatedFraction();
        // The interpolator must be a LinearLatLngInterpolator; any other implementation fails this
        // cast with a ClassCastException.
        LatLng newPosition = ((LatLngInterpolator.LinearLatLngInterpolator) interpolator).interpolate(v, start, end);
        // Both branches issue the same camera update on the end point, so callback only needs to
        // be non-null-checked here.
        if (callback != null) {
            c.c.a.a.i.a_2 cu = c.c.a.a.c.a_2.C(end);
            camera.b(cu);
        } else {
            c.c.a.a.i.a_2 cu = c.c.a.a.c.a_2.C(end);
            camera.b(cu);
        }
        if (start != null && end != null) {
            // Rotate the marker along the direction from start to end.
            float bearing = c.c.a.b.a_2.a(start, end);
            // A NaN bearing skips the whole marker update, including the position, so the marker
            // stays where it was for that frame.
            if (!Float.isNaN(bearing)) {
                marker.e(newPosition);
                // Anchor at the icon centre so the rotation turns it in place.
                marker.d(0.5f, 0.5f);
                marker.f(bearing);
            }
        }
    }
}
