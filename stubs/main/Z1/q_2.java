/*
 * Stands in for the ads SDK's full-screen content callback (FullScreenContentCallback): a the ad
 * was dismissed, c it failed to show, e it was shown.
 */
package Z1;

public abstract class q_2 {
    /** The ad was dismissed. */
    public void a() { }

    /** The ad failed to show. */
    public void c() { }

    /** The ad was shown. */
    public void e() { }
}
