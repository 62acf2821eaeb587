/*
 * Holds four interpolator names in a fixed array order.
 */
package app.interpolation;

public abstract class InterpolatorNames {
    public static final String[] names = {"standard", "accelerate", "decelerate", "linear"};
}
