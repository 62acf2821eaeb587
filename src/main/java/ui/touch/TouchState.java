/*
 * Five touch states: idle, dragging, zooming, flinging and animated zoom.
 */
package ui.touch;

public enum TouchState {
    NONE,
    DRAG,
    ZOOM,
    FLING,
    ANIMATE_ZOOM
}
