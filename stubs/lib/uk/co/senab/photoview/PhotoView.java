/*
 * Stand-in for PhotoView (uk.co.senab.photoview, Chris Banes). Not the real library: a small
 * replacement written for this app. An ImageView that zooms with two fingers (1x to 4x), pans with
 * one finger while zoomed, and toggles 1x / 2x on double tap. While zoomed it keeps its parent
 * (e.g. a ViewPager) from taking the drag.
 */
package uk.co.senab.photoview;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

public class PhotoView extends AppCompatImageView {

    private static final float MAX_SCALE = 4f;

    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;
    private float scale = 1f;
    private float lastRawX;
    private float lastRawY;
    private boolean resync = true;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoomTo(scale * detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return performClick();
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                zoomTo(scale > 1f ? 1f : 2f, e.getX(), e.getY());
                return true;
            }
        });
    }

    /** Scales about a point given in the view's own (untransformed) coordinates. */
    private void zoomTo(float newScale, float focusX, float focusY) {
        newScale = Math.max(1f, Math.min(MAX_SCALE, newScale));
        // Keep the point under the focus in place on screen while the scale changes.
        float offsetX = focusX - getWidth() / 2f;
        float offsetY = focusY - getHeight() / 2f;
        setTranslationX(getTranslationX() + offsetX * (scale - newScale));
        setTranslationY(getTranslationY() + offsetY * (scale - newScale));
        scale = newScale;
        setScaleX(scale);
        setScaleY(scale);
        clampTranslation();
    }

    /** The scaled image may move only as far as its edges stay over the view's area. */
    private void clampTranslation() {
        float maxX = getWidth() * (scale - 1f) / 2f;
        float maxY = getHeight() * (scale - 1f) / 2f;
        setTranslationX(Math.max(-maxX, Math.min(maxX, getTranslationX())));
        setTranslationY(Math.max(-maxY, Math.min(maxY, getTranslationY())));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        // Panning follows the finger in screen coordinates, which the view's own moves do not shift.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_POINTER_UP:
                // The finger left after a pinch may not be the one getRawX reports now.
                resync = true;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!resync && event.getPointerCount() == 1 && !scaleDetector.isInProgress() && scale > 1f) {
                    setTranslationX(getTranslationX() + event.getRawX() - lastRawX);
                    setTranslationY(getTranslationY() + event.getRawY() - lastRawY);
                    clampTranslation();
                }
                lastRawX = event.getRawX();
                lastRawY = event.getRawY();
                resync = event.getPointerCount() > 1;
                break;
        }
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(scale > 1f || event.getPointerCount() > 1);
        }
        return true;
    }
}
