/*
 * Supplies ViewPager2 with one child list fragment per title of the main content fragment. The
 * page count is the size of its titleBeans. Each page receives the shared material options and its
 * own title bean as Serializable arguments. createFragment works only after materialOptions has
 * been set.
 */
package material.center.viewpager;

import kotlin.jvm.internal.Intrinsics;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.sysalor.material.MaterialOptions;
import com.sysalor.material.bean.MaterialTitleBean;
import com.sysalor.material.ui.fragment.material.list.materialviewpager.MaterialViewPagerChildListFragment;
import com.sysalor.material.ui.fragment.material.list.materialviewpager.MaterialViewPagerMainContentFragment;

public final class MaterialPagerAdapter extends FragmentStateAdapter {
    /**
     * Holds titleBeans and materialOptions; the parentFragment passed to super owns the page
     * fragments.
     */
    public final MaterialViewPagerMainContentFragment fragment;

    public MaterialPagerAdapter(MaterialViewPagerMainContentFragment fragment, Fragment parentFragment) {
        super(parentFragment);
        this.fragment = fragment;
    }

    @Override
    public int getItemCount() {
        // TabTitleConfigurator indexes the same list, so there is one page for each tab title.
        return this.fragment.titleBeans.size();
    }

    @Override
    public Fragment createFragment(int position) {
        MaterialViewPagerMainContentFragment fragment = this.fragment;
		MaterialOptions materialOptions = fragment.materialOptions;
		if (materialOptions == null) {
			// A null materialOptions throws here, before any page fragment is created.
			Intrinsics.throwUninitializedPropertyAccessException("materialOptions");
			throw null;
		}
        // ViewPager2 asks only for positions below getItemCount(), which is titleBeans.size().
        MaterialTitleBean titleBean = fragment.titleBeans.get(position);
		if (fragment == null) {
			throw null;
		}
		Fragment result;
		Intrinsics.checkNotNullParameter(materialOptions, "materialOptions");
		Intrinsics.checkNotNullParameter(titleBean, "materialTitleBean");
		Intrinsics.checkNotNullParameter(materialOptions, "materialResult");
		Intrinsics.checkNotNullParameter(titleBean, "materialTitleBean");
		result = new MaterialViewPagerChildListFragment();
		Bundle bundle = new Bundle();
		// These two keys are the ones under which the child list fragment receives its arguments.
		bundle.putSerializable("material_options", materialOptions);
		bundle.putSerializable("materialTitleBean", titleBean);
		result.setArguments(bundle);
        return result;
    }
}
