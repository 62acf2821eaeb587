/*
 * Mutable holder for a zoom level, an x and y position, and a scale type.
 */
package ui.touch;

import android.widget.ImageView;

public final class ZoomState {
    public float zoom;
    public float posX;
    public float posY;
    public ImageView.ScaleType scaleType;
}
