/*
 * On each page change, finds the page fragment now shown in the view pager. If it is a material
 * center list fragment, it is told to remove its VIP card. The page is looked up by tag in the
 * child fragment manager, not through the adapter.
 */
package material.center.viewpager;

import kotlin.jvm.internal.Intrinsics;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager2.widget.ViewPager2;

import com.sysalor.material.R;
import com.sysalor.material.ui.fragment.material.base.BaseMaterialCenterListFragment;
import com.sysalor.material.ui.fragment.material.list.materialviewpager.MaterialViewPagerMainContentFragment;

public final class PageChangeListener extends ViewPager2.OnPageChangeCallback {
    public final MaterialViewPagerMainContentFragment fragment;

    public PageChangeListener(MaterialViewPagerMainContentFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onPageSelected(int position) {
        super.onPageSelected(position);

        FragmentManager fm = this.fragment.getChildFragmentManager();
        StringBuilder name = new StringBuilder().append('f');

        ViewPager2 viewpager = (ViewPager2) this.fragment.findCachedView(R.id.viewpager);
        Intrinsics.checkNotNullExpressionValue(viewpager, "viewpager");
        // The tag is 'f' followed by the current item index, for example "f2" for item 2. That is
        // the form FragmentStateAdapter uses when item ids equal positions. The index is read from
        // the view, not from the position argument.
        Fragment fragment = fm.findFragmentByTag(name.append(viewpager.getCurrentItem()).toString());

        // Any other fragment type, or no fragment under that tag, ends up as null and nothing
        // happens.
        if (!(fragment instanceof BaseMaterialCenterListFragment)) {
            fragment = null;
        }

        BaseMaterialCenterListFragment baseMaterialCenterListFragment = (BaseMaterialCenterListFragment) fragment;

        if (baseMaterialCenterListFragment != null)
            baseMaterialCenterListFragment.removeVipCard();
    }
}
