/*
 * Handles a tap in the camera filter list. It walks the filter adapter's data and marks only the
 * tapped position as selected, then refreshes the list. The chosen filter is then applied in three
 * steps: its level goes to the fragment, the parent effects fragment's seek bar is shown if there
 * is one, and its name and level are broadcast through EffectManager.
 */
package app.camera.callbacks;

import kotlin.jvm.internal.Intrinsics;

import android.view.View;

import androidx.fragment.app.Fragment;

import app.effect.params.EffectManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sysalor.insunny.camera.adapter.FilterEffectAdapter;
import com.sysalor.insunny.camera.bean.FilterEffect;
import com.sysalor.insunny.camera.ui.fragment.CameraEffectsFragment;
import com.sysalor.insunny.camera.ui.fragment.CameraFilterFragment;

import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;

public final class FilterItemClickListener implements com.chad.library.adapter.base.listener.OnItemClickListener {
    public final CameraFilterFragment fragment;

    public FilterItemClickListener(CameraFilterFragment filterFragment) {
        this.fragment = filterFragment;
    }

    public final void onItemClick(BaseQuickAdapter<?, ?> baseQuickAdapter, View view, int i) {
        Intrinsics.checkNotNullParameter(baseQuickAdapter, "<anonymous parameter 0>");
        Intrinsics.checkNotNullParameter(view, "<anonymous parameter 1>");
        FilterEffect filterEffect;
        FilterEffectAdapter filterAdapter = this.fragment.filterAdapter;
        // Without a filter adapter the tap is ignored entirely.
        if (filterAdapter != null) {
            List<Object> data = filterAdapter.getData();
            Iterator iterator = data.iterator();
            int index = 0;
            filterEffect = null;
            while (iterator.hasNext()) {
                Object item = iterator.next();
                int nextIndex = index + 1;
                // The counter can only go negative after integer overflow. The Kotlin helper
                // throws in that case, so the following throw is never reached.
                if (index < 0) {
                    CollectionsKt.throwIndexOverflow();
                    throw null;
                }
                FilterEffect filter = (FilterEffect) item;
                // Every item is rewritten, which clears any earlier selection. For example,
                // tapping position 2 in a list of four leaves only item 2 selected.
                boolean isSelect = index == i;
                filter.setSelected(isSelect);
                if (isSelect) {
                    filterEffect = filter;
                }
                index = nextIndex;
            }
            filterAdapter.notifyDataSetChanged();
            // If the tapped position matches no item, every filter ends up deselected and nothing
            // is applied.
            if (filterEffect != null) {
                filterEffect.getEffect();
                this.fragment.applyFilterLevel(filterEffect.getLevel());
                Fragment fragment2 = this.fragment.getParentFragment();
                // The seek bar belongs to the parent fragment. It is used only when that parent is
                // a CameraEffectsFragment; otherwise this step is skipped.
                CameraEffectsFragment effectsFragment = (CameraEffectsFragment) (fragment2 instanceof CameraEffectsFragment ? fragment2 : null);
                if (effectsFragment != null) {
                    View seekBar = effectsFragment.getSeekBar();
                    if (seekBar != null) {
                        seekBar.setVisibility(View.VISIBLE);
                    }
                }
                EffectManager effectManager = EffectManager.instance;
                // Stores the filter name and level in the shared face parameters, then notifies
                // each registered EffectListener with the same values.
                EffectManager.dispatchFilter(filterEffect.getFilter(), filterEffect.getLevel());
            }
        }
    }
}
