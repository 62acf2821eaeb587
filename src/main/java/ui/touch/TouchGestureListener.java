/*
 * Handles taps, double taps, flings and long presses for a TouchImageView. Double taps first go to
 * the view's optional g0 listener and, when y is set and the state D is NONE, post a ZoomAnimation
 * that toggles zoom. Flings stop any running FlingRunnable held in N and post a new one. Single
 * taps go to g0, or fall back to performClick when none is set.
 */
package ui.touch;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.OverScroller;

import checks.NullChecks;

import com.ortiz.touchview.TouchImageView;

import fling.FlingRunnable;

import scroll.ScrollerWrapper;

public final class TouchGestureListener extends GestureDetector.SimpleOnGestureListener {
    public final TouchImageView view;

    public TouchGestureListener(TouchImageView touchImageView) {
        this.view = touchImageView;
    }

    public final boolean onDoubleTap(MotionEvent motionEvent) {
        NullChecks.checkArgument(motionEvent, "e");
        TouchImageView touchImageView = this.view;
        // With y false the double tap is declined at once, and g0 is not told about it.
        if (!touchImageView.y) {
            return false;
        }
        GestureDetector.OnDoubleTapListener onDoubleTapListener = touchImageView.g0;
        boolean onDoubleTap = onDoubleTapListener == null ? false : onDoubleTapListener.onDoubleTap(motionEvent);
        // While any state other than NONE is active no zoom starts, and the outside listener's
        // answer is returned.
        if (touchImageView.D != TouchState.NONE) {
            return onDoubleTap;
        }
        float doubleTapScale = touchImageView.getDoubleTapScale() == 0.0f ? touchImageView.I : touchImageView.getDoubleTapScale();
        // E.g. current zoom equal to F with a double-tap scale of 2 animates to 2, and any other
        // zoom animates back to F, centred on the tap.
        float currentZoom = touchImageView.getCurrentZoom();
        TouchImageView touchImageView2 = this.view;
        // Toggle between the minimum zoom and the double-tap zoom.
        ZoomAnimation zoomAnimation = new ZoomAnimation(touchImageView2, currentZoom == touchImageView2.F ? doubleTapScale : touchImageView2.F, motionEvent.getX(), motionEvent.getY(), false);
        touchImageView.postOnAnimation(zoomAnimation);
        return true;
    }

    public final boolean onDoubleTapEvent(MotionEvent motionEvent) {
        NullChecks.checkArgument(motionEvent, "e");
        // Double-tap sub-events are only forwarded, and the view itself does nothing with them.
        GestureDetector.OnDoubleTapListener onDoubleTapListener = this.view.g0;
        if (onDoubleTapListener == null) {
            return false;
        }
        return onDoubleTapListener.onDoubleTapEvent(motionEvent);
    }

    public final boolean onFling(MotionEvent motionEvent, MotionEvent motionEvent2, float velocityX, float velocityY) {
        NullChecks.checkArgument(motionEvent, "e1");
        NullChecks.checkArgument(motionEvent2, "e2");
        TouchImageView touchImageView = this.view;
        // Any fling in progress is stopped first by setting NONE and force-finishing its
        // OverScroller, so the old one halts before the new one starts.
        FlingRunnable flingRunnable = touchImageView.N;
        if (flingRunnable != null) {
            if (((ScrollerWrapper) flingRunnable.scroller) != null) {
                TouchImageView.e((TouchImageView) flingRunnable.owner, TouchState.NONE);
                ((OverScroller) ((ScrollerWrapper) flingRunnable.scroller).overScroller).forceFinished(true);
            }
        }
        // Velocities are truncated to int, and the runnable is stored in N so that a later fling
        // or a touch-down can cancel it.
        FlingRunnable flingRunnable2 = new FlingRunnable(touchImageView, (int) velocityX, (int) velocityY);
        touchImageView.N = flingRunnable2;
        touchImageView.postOnAnimation(flingRunnable2);
        return super.onFling(motionEvent, motionEvent2, velocityX, velocityY);
    }

    public final void onLongPress(MotionEvent motionEvent) {
        NullChecks.checkArgument(motionEvent, "e");
        this.view.performLongClick();
    }

    public final boolean onSingleTapConfirmed(MotionEvent motionEvent) {
        NullChecks.checkArgument(motionEvent, "e");
        TouchImageView touchImageView = this.view;
        GestureDetector.OnDoubleTapListener onDoubleTapListener = touchImageView.g0;
        // A registered g0 takes single taps over completely, and only without one does the view
        // get a normal click.
        return onDoubleTapListener != null ? onDoubleTapListener.onSingleTapConfirmed(motionEvent) : touchImageView.performClick();
    }
}
