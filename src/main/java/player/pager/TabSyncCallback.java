package player.pager;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

/** Page callback of MainActivity's pager (kind 2): the tab of the shown page gets selected. */
public final class TabSyncCallback extends ViewPager2.OnPageChangeCallback {
    public final TabLayout tabLayout;
    public final int kind;

    public TabSyncCallback(TabLayout tabLayout, int kind) {
        this.tabLayout = tabLayout;
        this.kind = kind;
    }

    @Override
    public final void onPageSelected(int position) {
        tabLayout.selectTab(tabLayout.getTabAt(position));
    }
}
