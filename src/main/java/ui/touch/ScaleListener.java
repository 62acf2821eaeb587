package ui.touch;

import android.view.ScaleGestureDetector;

import checks.NullChecks;

import com.ortiz.touchview.TouchImageView;

public final class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
    public final TouchImageView view;

    public ScaleListener(TouchImageView touchImageView) {
        this.view = touchImageView;
    }

    public final boolean onScale(ScaleGestureDetector scaleGestureDetector) {
        NullChecks.checkArgument(scaleGestureDetector, "detector");
        double scaleFactor = (double) scaleGestureDetector.getScaleFactor();
        float focusX = scaleGestureDetector.getFocusX();
        float focusY = scaleGestureDetector.getFocusY();
        int constant = TouchImageView.i0;
        this.view.o(scaleFactor, focusX, focusY, true);
        // Returning true tells ScaleGestureDetector the step was handled, so the next factor is
        // measured from this point.
        return true;
    }

    public final boolean onScaleBegin(ScaleGestureDetector scaleGestureDetector) {
        NullChecks.checkArgument(scaleGestureDetector, "detector");
        TouchImageView.e(this.view, TouchState.ZOOM);
        // Returning true lets the detector continue with the gesture; false would make it ignore
        // the rest.
        return true;
    }

    public final void onScaleEnd(ScaleGestureDetector scaleGestureDetector) {
        NullChecks.checkArgument(scaleGestureDetector, "detector");
        super.onScaleEnd(scaleGestureDetector);
        TouchState touchState = TouchState.NONE;
        TouchImageView touchImageView = this.view;
        TouchImageView.e(touchImageView, touchState);
        float currentZoom = touchImageView.getCurrentZoom();
        // Animate back into the allowed zoom range when the gesture ended outside it.
        float currentZoom2 = currentZoom;
        boolean animateZoom = true;
        if (touchImageView.getCurrentZoom() > touchImageView.I) {
            currentZoom2 = touchImageView.I;
        } else if (touchImageView.getCurrentZoom() < touchImageView.F) {
            currentZoom2 = touchImageView.F;
        } else {
            animateZoom = false;
        }
        if (animateZoom) {
            // The animation focuses on T/2 and U/2 of the view, and its final true is passed on to
            // o on every frame.
            ZoomAnimation zoomAnimation = new ZoomAnimation(this.view, currentZoom2, touchImageView.T / 2, touchImageView.U / 2, true);
            touchImageView.postOnAnimation(zoomAnimation);
        }
    }
}
