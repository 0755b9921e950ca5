/*
 * Pager adapter whose pages mirror the owning fragment's materialOptions list. The page count is
 * that list's size, and the page at position i is a manager fragment built from the category ids
 * of the option at index i.
 */
package app.material.tabs;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.sysalor.material.ui.fragment.MaterialCenterManagerFragment;
import com.sysalor.material.ui.fragment.MultipleTypeMaterialManagerFragment;

public final class MaterialTabPagerAdapter extends FragmentStateAdapter {
    public final MultipleTypeMaterialManagerFragment fragment;
    public MaterialTabPagerAdapter(MultipleTypeMaterialManagerFragment fragment, Fragment fragment2) {
        // fragment2 is the host passed to FragmentStateAdapter, while the other fragment only
        // supplies the options.
        super(fragment2);
        this.fragment = fragment;
    }
    @Override
    public Fragment createFragment(int i) {
        return MaterialCenterManagerFragment.Companion.newInstance(fragment.materialOptions.get(i).getCategoryIds(), true, false);
    }
    @Override
    public int getItemCount() {
        return fragment.materialOptions.size();
    }
}
