package app.directions.map;

import android.animation.Animator;
import android.animation.ValueAnimator;

import com.google.android.gms.maps.model.LatLng;

/**
 * Keeps the animation running through pauses, and on resume snaps the marker and camera to the
 * current fraction.
 */
public final class MarkerMovePauseListener implements Animator.AnimatorPauseListener {

    public final ValueAnimator animator;
    public final c.c.a.a.i.b_2 camera;
    public final c.c.a.a.i.i.d_2 marker;
    public final LatLngInterpolator interpolator;
    public final LatLng end;
    public final LatLng start;
    public final c.c.a.a.i.b_2.a_2 callback;

    public MarkerMovePauseListener(ValueAnimator mAnimator, LatLngInterpolator interpolator, LatLng startPosition, LatLng endPosition, c.c.a.a.i.b_2.a_2 callback, c.c.a.a.i.b_2 camera, c.c.a.a.i.i.d_2 marker) {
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
        // Resumes at once, so a pause never holds; this in turn fires onAnimationResume below.
        this.animator.resume();
    }

    @Override
    public void onAnimationResume(Animator animator) {
        float v = this.animator.getAnimatedFraction();
        // Same cast rule as the update listener: only LinearLatLngInterpolator is accepted.
        LatLng newPosition = ((LatLngInterpolator.LinearLatLngInterpolator) interpolator).interpolate(v, start, end);
        if (callback != null) {
            // Unlike the update listener, this centres on the current point at zoom 14 rather than
            // on the end point.
            c.c.a.a.i.a_2 cu = c.c.a.a.c.a_2.D(newPosition, 14);
            camera.b(cu);
        } else {
            c.c.a.a.i.a_2 cu = c.c.a.a.c.a_2.D(newPosition, 14);
            camera.b(cu);
        }
        if (start != null && end != null) {
            // No NaN check here, so a NaN bearing is passed straight to the marker.
            float bearing = c.c.a.b.a_2.a(start, end);
            marker.e(newPosition);
            marker.d(0.5f, 0.5f);
            marker.f(bearing);
        }
    }

}
