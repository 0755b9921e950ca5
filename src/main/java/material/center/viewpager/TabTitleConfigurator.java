/*
 * Gives each tab the title name of the title bean at the same index in the fragment's titleBeans,
 * for use by TabLayoutMediator.
 */
package material.center.viewpager;

import kotlin.jvm.internal.Intrinsics;

import com.sysalor.material.ui.fragment.material.list.materialviewpager.MaterialViewPagerMainContentFragment;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

public final class TabTitleConfigurator implements TabLayoutMediator.TabConfigurationStrategy {
    public final MaterialViewPagerMainContentFragment fragment;

    public TabTitleConfigurator(MaterialViewPagerMainContentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onConfigureTab(TabLayout.Tab tab, int i) {
        Intrinsics.checkNotNullParameter(tab, "tab");

        // i ranges over the pager's item count, which MaterialPagerAdapter takes from this same
        // titleBeans list.
        tab.setText(this.fragment.titleBeans.get(i).getTitleName());
    }
}
