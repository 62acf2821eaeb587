/*
 * Three image alignments: center, top-left or bottom-right.
 */
package ui.touch;

public enum ImageAlignment {
    CENTER,
    TOP_LEFT,
    BOTTOM_RIGHT
}
