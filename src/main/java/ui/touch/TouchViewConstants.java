/*
 * Holds a one-element int array named attrs.
 */
package ui.touch;

public abstract class TouchViewConstants {
    public static final int[] attrs = {2130904389};
}
