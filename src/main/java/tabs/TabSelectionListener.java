package tabs;

import com.google.android.material.tabs.TabLayout;
import com.studio.zm.statussaver.MainActivity;

/**
 * Tab listener of MainActivity (kind 1): a selected tab shows its page and becomes the tab whose
 * list ImageActivity opens.
 */
public final class TabSelectionListener implements TabLayout.OnTabSelectedListener {
    public final MainActivity activity;
    public final int kind;

    public TabSelectionListener(MainActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onTabSelected(TabLayout.Tab tab) {
        int position = tab.getPosition();
        activity.viewPager.setCurrentItem(position);
        MainActivity.selectedTab = position;
    }

    @Override
    public final void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public final void onTabReselected(TabLayout.Tab tab) {
    }
}
