/*
 * Lets the user zoom an image from one to five times its laid-out size with a pinch, and pan it
 * with one finger once it is zoomed. Each touch event goes to both a ScaleGestureDetector and a
 * GestureDetector. Both edit one shared Matrix and apply it as the image matrix. The scale field
 * tracks the running zoom, so the limits apply to the total zoom rather than to each pinch step.
 */
package galnofen.com.driverapp.util;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An ImageView the user can zoom with two fingers (1x to 5x) and move with one finger.
 */
public class ZoomImageView extends AppCompatImageView {

    /**
     * Holds every scale and translation applied so far; it only has meaning after startMatrix has
     * seeded it from the layout's matrix.
     */
    private final Matrix zoomMatrix = new Matrix();
    /**
     * Total zoom relative to the starting matrix, which onScale keeps between 1 and 5.
     */
    private float scale = 1f;
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector moveDetector;

    public ZoomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Clamps the would-be total to the range 1 to 5, then divides by the current scale
                // to get this step's factor. For example, at scale 4 a pinch factor of 1.5 would
                // give 6, which is clamped to 5, so the factor is 1.25 and scale ends at 5. At
                // either limit the factor becomes 1 and the image stays put.
                float factor = Math.max(1f, Math.min(scale * detector.getScaleFactor(), 5f)) / scale;
                scale *= factor;
                startMatrix();
                // Scaling about the fingers' focus point keeps the spot under the fingers in
                // place.
                zoomMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                setImageMatrix(zoomMatrix);
                return true;
            }
        });
        moveDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // At scale 1 the scroll is ignored, so the unzoomed image stays where the layout
                // put it.
                if (scale > 1f) {
                    startMatrix();
                    // The scroll distances run from the new position back to the previous one, so
                    // they are negated to move the image with the finger.
                    zoomMatrix.postTranslate(-distanceX, -distanceY);
                    setImageMatrix(zoomMatrix);
                }
                return true;
            }
        });
    }

    /** The first gesture starts from the matrix the layout's scale type produced. */
    private void startMatrix() {
        // The check makes the copy happen once; copying again later would throw away the
        // accumulated zoom.
        if (getScaleType() != ScaleType.MATRIX) {
            zoomMatrix.set(getImageMatrix());
            setScaleType(ScaleType.MATRIX);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Both detectors see every event. Returning true keeps the following move and up events of
        // the gesture coming to this view.
        scaleDetector.onTouchEvent(event);
        moveDetector.onTouchEvent(event);
        return true;
    }
}
