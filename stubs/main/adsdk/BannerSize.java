/*
 * Stands in for the ads SDK's banner size (AdSize): width and height in dp; standard is the
 * 320x50 banner, fallback the invalid size, anchored marks an anchored adaptive size.
 */
package adsdk;

public class BannerSize {
    public static final BannerSize standard = new BannerSize(320, 50);
    public static final BannerSize fallback = new BannerSize(0, 0);

    public final int width;
    public final int height;
    public boolean anchored;

    public BannerSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
