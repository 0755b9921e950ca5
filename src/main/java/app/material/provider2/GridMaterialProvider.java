/*
 * Grid variant of the package row binder, registered as view type 6 with the grid item layout.
 */
package app.material.provider2;

import com.sysalor.material.R;

public final class GridMaterialProvider extends BaseMaterialProvider {

    // Item view type
    @Override
    public int getItemViewType() {
        return 6;
    }

    // Layout id
    @Override
    public int getLayoutId() {
        return R.layout.material_rv_item_material_item;
    }
}
