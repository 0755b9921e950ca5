/*
 * Sets each tab's text to the toolbar title of the option at the same position in the fragment's
 * materialOptions list. The pager adapter reads that same list by the same index, so titles line
 * up with pages.
 */
package app.material.tabs;

import kotlin.jvm.internal.Intrinsics;

import com.sysalor.material.ui.fragment.MultipleTypeMaterialManagerFragment;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

public final class TabTitleConfigurator implements TabLayoutMediator.TabConfigurationStrategy {
    public final MultipleTypeMaterialManagerFragment fragment;

    public TabTitleConfigurator(MultipleTypeMaterialManagerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onConfigureTab(TabLayout.Tab tab, int i) {
        Intrinsics.checkNotNullParameter(tab, "tab");
        tab.setText(fragment.materialOptions.get(i).getToolBarTitle());
    }
}
