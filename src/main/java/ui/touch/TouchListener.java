/*
 * Main touch handler of a TouchImageView. Each event goes to the scale detector when y is set and
 * always to the gesture detector. Then, while the state D is NONE, DRAG or FLING, raw events drive
 * dragging: down records the point, stops any fling and enters DRAG; move shifts the matrix w by
 * the finger delta; up or pointer-up returns to NONE. After that the matrix is applied to the
 * view, the event is passed on to h0, and the event is reported as consumed whenever a drawable is
 * present.
 */
package ui.touch;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.OverScroller;

import checks.NullChecks;

import com.ortiz.touchview.TouchImageView;

import fling.FlingRunnable;

import scroll.ScrollerWrapper;

public final class TouchListener implements View.OnTouchListener {
    /**
     * Last finger position, set on down and after each applied move, so each move translates only
     * by the distance since the previous one.
     */
    public final PointF lastTouch = new PointF();
    public final TouchImageView view;

    public TouchListener(TouchImageView touchImageView) {
        this.view = touchImageView;
    }

    public final boolean onTouch(View view, MotionEvent motionEvent) {
        NullChecks.checkArgument(view, "v");
        NullChecks.checkArgument(motionEvent, "event");
        TouchImageView touchImageView = this.view;
        // With no drawable there is nothing to transform, so the state is reset and the event is
        // left unhandled.
        if (touchImageView.getDrawable() == null) {
            TouchImageView.e(touchImageView, TouchState.NONE);
            return false;
        }
        if (touchImageView.y) {
            ScaleGestureDetector scaleGestureDetector = touchImageView.e0;
            if (scaleGestureDetector == null) {
                NullChecks.throwNpe();
                throw null;
            }
            // The detectors run before the state check below, so a state they set, such as ZOOM
            // from onScaleBegin, is already visible in D.
            scaleGestureDetector.onTouchEvent(motionEvent);
        }
        GestureDetector gestureDetector = touchImageView.f0;
        if (gestureDetector == null) {
            NullChecks.throwNpe();
            throw null;
        }
        gestureDetector.onTouchEvent(motionEvent);
        PointF pointF = new PointF(motionEvent.getX(), motionEvent.getY());
        TouchState touchState = touchImageView.D;
        TouchState touchState2 = TouchState.DRAG;
        // During ZOOM or ANIMATE_ZOOM the raw events are ignored here, leaving movement to the
        // scale detector or the animation.
        if (touchState == TouchState.NONE || touchState == touchState2 || touchState == TouchState.FLING) {
            int action = motionEvent.getAction();
            PointF pointF2 = this.lastTouch;
            // The codes compared are MotionEvent's ACTION_DOWN 0, ACTION_UP 1, ACTION_MOVE 2 and
            // ACTION_POINTER_UP 6, taken from the unmasked getAction value.
            if (action != 0) {
                if (action != 1) {
                    if (action == 2) {
                        if (touchImageView.D == touchState2) {
                            // E.g. a last point of (100,50) and a new point of (110,45) give dx 10
                            // and dy -5.
                            float dx = pointF.x - pointF2.x;
                            float dy = pointF.y - pointF2.y;
                            // No horizontal or vertical drag when the image fits the view in that direction.
                            float viewWidth = touchImageView.T;
                            if (TouchImageView.d(touchImageView) <= viewWidth) {
                                dx = 0.0f;
                            }
                            float viewHeight = touchImageView.U;
                            if (TouchImageView.c(touchImageView) <= viewHeight) {
                                dy = 0.0f;
                            }
                            Matrix matrix = touchImageView.w;
                            if (matrix == null) {
                                NullChecks.throwNpe();
                                throw null;
                            }
                            matrix.postTranslate(dx, dy);
                            // The matrix moves before h runs, and the last point is updated
                            // afterward so the next move measures from here.
                            touchImageView.h();
                            pointF2.set(pointF.x, pointF.y);
                        }
                    } else if (action == 6) {
                        TouchImageView.e(touchImageView, TouchState.NONE);
                    }
                } else {
                    TouchImageView.e(touchImageView, TouchState.NONE);
                }
            } else {
                // Touch-down stops a running fling the same way onFling does, then enters DRAG so
                // the following moves pan the image.
                pointF2.set(pointF);
                FlingRunnable flingRunnable = touchImageView.N;
                if (flingRunnable != null) {
                    if (((ScrollerWrapper) flingRunnable.scroller) != null) {
                        TouchImageView.e((TouchImageView) flingRunnable.owner, TouchState.NONE);
                        ((OverScroller) ((ScrollerWrapper) flingRunnable.scroller).overScroller).forceFinished(true);
                    }
                }
                TouchImageView.e(touchImageView, touchState2);
            }
        }
        // The matrix is applied on every event that reaches here, even when nothing moved.
        touchImageView.setImageMatrix(touchImageView.w);
        View.OnTouchListener onTouchListener = touchImageView.h0;
        if (onTouchListener != null) {
            // The outside h0 listener sees each event but cannot change the return value.
            onTouchListener.onTouch(view, motionEvent);
        }
        return true;
    }
}
