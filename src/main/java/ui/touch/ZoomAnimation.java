/*
 * Runnable that animates a TouchImageView's zoom from its current level to a target over 500 ms
 * with accelerate-decelerate easing. Construction sets the view to ANIMATE_ZOOM, maps the touch
 * point through the view's r and records where q places it. Each run rescales relative to the
 * current zoom and shifts the matrix so that point moves toward (T/2, U/2). It reposts itself
 * until the eased fraction reaches 1, then returns the state to NONE.
 */
package ui.touch;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.view.animation.AccelerateDecelerateInterpolator;

import checks.NullChecks;

import com.ortiz.touchview.TouchImageView;

public final class ZoomAnimation implements Runnable {
    public final PointF endPoint;
    /**
     * Focus in the coordinates r returns, kept fixed so every frame scales about the same point.
     */
    public final float focusX;
    public final float focusY;
    public final AccelerateDecelerateInterpolator interpolator;
    public final long startTime;
    public final PointF startPoint;
    public final float startZoom;
    public final float targetZoom;
    public final TouchImageView view;
    public final boolean stayInBounds;

    public ZoomAnimation(TouchImageView touchImageView, float targetZoom, float touchX, float touchY, boolean stayInBounds) {
        this.view = touchImageView;
        this.interpolator = new AccelerateDecelerateInterpolator();
        // Setting ANIMATE_ZOOM at construction means the touch handlers see the animation state
        // before the first frame runs.
        TouchImageView.e(touchImageView, TouchState.ANIMATE_ZOOM);
        this.startTime = System.currentTimeMillis();
        this.startZoom = touchImageView.getCurrentZoom();
        this.targetZoom = targetZoom;
        this.stayInBounds = stayInBounds;
        PointF pointF = touchImageView.r(touchX, touchY, false);
        float bitmapX = pointF.x;
        this.focusX = bitmapX;
        float bitmapY = pointF.y;
        this.focusY = bitmapY;
        this.startPoint = touchImageView.q(bitmapX, bitmapY);
        this.endPoint = new PointF(touchImageView.T / 2, touchImageView.U / 2);
    }

    @Override
    public final void run() {
        TouchImageView touchImageView = this.view;
        // If the drawable is gone mid-animation, the state resets and no further frame is posted.
        if (touchImageView.getDrawable() == null) {
            TouchImageView.e(touchImageView, TouchState.NONE);
            return;
        }
        // The animation runs for 500 ms.
        float min = Math.min(1.0f, ((float) (System.currentTimeMillis() - this.startTime)) / 500);
        // Elapsed time is capped at 1; e.g. 250 ms gives 0.5 before easing, and anything past 500
        // ms gives 1, which ends the animation.
        float interpolation = this.interpolator.getInterpolation(min);
        float zoomFrom = this.startZoom;
        // This frame's zoom is divided by the current zoom to get the step factor passed to o;
        // e.g. start 1, target 3 and eased 0.5 give 2, which at current zoom 1.5 is about 1.333.
        double deltaScale = (((double) interpolation) * (this.targetZoom - zoomFrom) + zoomFrom) / touchImageView.getCurrentZoom();
        TouchImageView touchImageView2 = this.view;
        touchImageView2.o(deltaScale, this.focusX, this.focusY, this.stayInBounds);
        PointF pointF = this.startPoint;
        float startX = pointF.x;
        PointF pointF2 = this.endPoint;
        // The focus point's screen position is interpolated linearly from startPoint to endPoint
        // with the same eased fraction.
        float currentX = ((pointF2.x - startX) * interpolation) + startX;
        float startY = pointF.y;
        float currentY = ((pointF2.y - startY) * interpolation) + startY;
        PointF pointF3 = touchImageView2.q(this.focusX, this.focusY);
        Matrix matrix = touchImageView2.w;
        if (matrix == null) {
            NullChecks.throwNpe();
            throw null;
        }
        // Shifts the matrix by the gap between where q now puts the focus and where it should be
        // on this frame.
        matrix.postTranslate(currentX - pointF3.x, currentY - pointF3.y);
        touchImageView2.g();
        touchImageView2.setImageMatrix(touchImageView2.w);
        // Each frame reposts itself until the eased value reaches 1, and then the state returns to
        // NONE.
        if (interpolation < 1.0f) {
            touchImageView2.postOnAnimation(this);
        } else {
            TouchImageView.e(touchImageView2, TouchState.NONE);
        }
    }
}
