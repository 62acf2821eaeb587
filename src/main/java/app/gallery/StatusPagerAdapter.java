/*
 * Supplies the three pages of a ViewPager2 by position, building a new fragment each time the
 * pager asks for one. The page count is fixed at three, so only positions 0 to 2 are requested.
 */
package app.gallery;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import app.statussaver.ImageStatusFragment;
import app.statussaver.StatusListFragment;
import app.statussaver.VideoStatusFragment;

/** The main pager's three pages: image statuses, video statuses, saved statuses. */
public final class StatusPagerAdapter extends FragmentStateAdapter {

    public StatusPagerAdapter(FragmentManager fragmentManager, Lifecycle lifecycle) {
        super(fragmentManager, lifecycle);
    }

    @Override
    public Fragment createFragment(int position) {
        switch (position) {
            case 0:
                return new ImageStatusFragment();
            case 1:
                return new VideoStatusFragment();
            default:
                // Any position other than 0 and 1 lands here, which with a count of three means
                // position 2, the saved-statuses list.
                return new StatusListFragment();
        }
    }

    @Override
    public int getItemCount() {
        return 3;
    }
}
