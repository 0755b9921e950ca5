/*
 * Grid material item: view type 6 with the grid layout, and binding inherited from
 * BaseMaterialItemProvider.
 */
package app.material.provider3;

import com.sysalor.material.R;

public final class GridItemProvider extends BaseMaterialItemProvider {
    @Override
    public int getItemViewType() {
        return 6;
    }

    @Override
    public int getLayoutId() {

        return R.layout.material_rv_item_material_item;
    }
}
