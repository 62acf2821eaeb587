/*
 * Ties a preview page to pager events. Kind 0 is used for video pages and any other kind for image
 * pages. Scrolled and selected events do nothing. A change of scroll state closes the page's
 * button menu; for kind 0 it also pauses the video, returns it to the start and shows the play
 * icon again.
 */
package app.statussaver;

import androidx.viewpager.widget.ViewPager;

public final class PageChangeListener implements ViewPager.OnPageChangeListener {
    public final int kind;
    public final StatusPreviewFragment fragment;

    private void onVideoPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

    private void onImagePageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

    private void onVideoPageSelected(int position) {}

    private void onImagePageSelected(int position) {}

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        switch (kind) {
            default: {
                return;
            }
            case 0: {
                return;
            }
        }
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
        switch (kind) {
            default: {
                fragment.closeMenu();
                return;
            }
            case 0: {
                fragment.closeMenu();
                fragment.videoView.pause();
                // Returns playback to the 1 ms position, the same spot onCreateView and onResume
                // use for video pages.
                fragment.videoView.seekTo(1);
                fragment.playIcon.setAlpha(1.0f);
                return;
            }
        }
    }

    @Override
    public void onPageSelected(int position) {
        switch (kind) {
            default: {
                return;
            }
            case 0: {
                return;
            }
        }
    }

    public PageChangeListener(StatusPreviewFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }
}
